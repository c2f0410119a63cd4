/*
 * Opens the conversation guide directly inside a running lesson's navigation graph and checks what
 * it shows. The test waits for the lesson intro, then navigates with a global action that carries
 * a StandardChatbot under the key chatbot. It finds the guide among the NavHostFragment's children
 * and, through its data binding, compares the three tip rows with string resources. Finally it
 * clicks the button and passes once the guide is no longer the current destination.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide

import androidx.databinding.DataBindingUtil
import app.databinding.ChatbotFragmentBindingBase
import app.databinding.ItemConversationGuideBinding
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotVoice
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L18: a chatbot lesson's conversation guide lists its chatbot's tips and closes on its button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class ConversationGuideFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theGuideListsTheChatbotsTipsAndCloses() {
        val activity = startLesson(api, 101)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        // The global action is taken only after the graph has reached lessonIntroFragment, so the
        // guide opens over the intro.
        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonIntroFragment }
        // The expected tips below are fixed string resources, so none of this chatbot's fields are
        // compared anywhere in the test.
        val chatbot = StandardChatbot(1L, "Anna", "", ChatbotVoice.FEMALE, 0, "de", TargetLanguage(LanguageRes.DE, emptyList(), true), "A1", false, "", "anna", 0L, emptyList())
        // The bundle key chatbot has to match the destination's argument name for the guide to
        // receive it.
        navHost.navController.navigate(R.id.action_global_conversationGuideFragment, bundleOf("chatbot" to chatbot))
        runMainUntil { navHost.childFragmentManager.fragments.any { it is ConversationGuideFragment && it.view != null } }
        val guide = navHost.childFragmentManager.fragments.filterIsInstance<ConversationGuideFragment>().single()
        // getBinding returns null for a view not inflated through data binding, which the !! turns
        // into an immediate failure.
        val binding = DataBindingUtil.getBinding<ChatbotFragmentBindingBase>(guide.requireView())!!

        // Three bound child rows are needed, because getChildAt below reads the rows directly and
        // would return null for a missing one.
        runFramesUntil { binding.recyclerView.childCount == 3 }
        assertEquals(
            listOf(R.string.learning_pack_conversation_guide_first_item, R.string.learning_pack_conversation_guide_second_item,
                R.string.learning_pack_conversation_guide_third_item).map { activity.getString(it) },
            (0 until 3).map { DataBindingUtil.getBinding<ItemConversationGuideBinding>(binding.recyclerView.getChildAt(it))!!.guideText.text.toString() }
        )

        // Its button, under the tips, closes it.
        assertEquals("Got it", binding.loadingButton.labelView.text.toString())
        // Waits until layout has placed the button below a list with a real bottom edge; requiring
        // bottom > 0 rules out the state before layout, where both values are 0.
        runMainUntil { binding.loadingButton.root.top >= binding.recyclerView.bottom && binding.recyclerView.bottom > 0 }
        binding.loadingButton.root.performClick()
        // Any destination other than the guide passes, so where the close leads is not checked.
        runMainUntil { navHost.navController.currentDestination?.id != R.id.conversationGuideFragment }
    }
}
