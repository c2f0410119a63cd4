package com.belriria.student.feature.dashboard.learning.chatbot

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import app.di.subcomponents.AppComponent
import app.databinding.ItemChatbotExerciseMessageBinding
import app.databinding.NavBarBinding
import ui.recyclerview.BindingViewHolder
import chatbotstandin.OutsideStandIn
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import di.InjectorProvider
import extensions.ActivityExtensions
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionFragment
import com.belriria.student.feature.dashboard.learning.exercise.findText
import user.repository.UserMapper
import usersettings.ConsentType
import com.belriria.student.feature.speech_recognition.SrMode

/**
 * The chatbot screen as a lesson of the chatbot kind opens it (C1/C2: the bot's greeting, what the
 * user types and sends as their bubble, then the bot's reply; the other jobs as each test says).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatbotFragmentTest.InjectingApp::class)
class ChatbotFragmentTest {

    /** The application the screens take their injector from. */
    class InjectingApp : Application(), InjectorProvider, HasAndroidInjector {
        override fun injector(): AndroidInjector<Any> = injector!!
        override fun androidInjector(): AndroidInjector<Any> = injector!!
    }

    private val api = ApiStandIn.start()
    private val chatbotServer = OutsideStandIn.start(api.chatbots)

    /** The lesson screens this test opened; a live one would go on running into the next test. */
    private val lessons = mutableListOf<ActivityController<LessonActivity>>()

    @After
    fun tearDown() {
        lessons.forEach { it.close() }
        System.clearProperty("belriria.tts.url")
        chatbotServer.close()
        api.close()
        injector = null
    }

    companion object {
        var injector: AndroidInjector<Any>? = null
    }

    @Test
    fun aStandardBotTalkFromGreetingToTheResult() {
        System.setProperty("belriria.tts.url", chatbotServer.baseUrl())
        val root = signedInRoot(api)
        // An English speaker, who saw the chatbot tutorial before.
        runBlocking { root.userDao.get().upsert(UserMapper.toDtoFromResponse(root.userApi.get().getProfile().user!!).copy(sourceLanguageCode = "en", targetLanguageCode = "en")) }
        runBlocking { root.userSettingsRepository.get().update(mapOf(ConsentType.CHATBOT_TUTORIAL_FINISHED to true)).first() }
        val (_, navHost, chat) = startChat(root, 104, LessonType.CHAT_BOT)
        runUntil { texts(chat.binding.messageRecyclerView).contains("What is your name?") }
        assertEquals(listOf("Hello, I am anna.", "What is your name?"), texts(chat.binding.messageRecyclerView))

        // C8/C9: the greeting tapped shows in the translation panel (the bot speaks the user's
        // language here, so as it is); its speaker plays the bot's voice.
        val greeting = (chat.binding.messageRecyclerView.findViewHolderForAdapterPosition(0) as BindingViewHolder<*>).binding as NavBarBinding
        greeting.labelView.performClick()
        runUntil { chat.binding.machineTranslationContainer.visibility == View.VISIBLE && chat.binding.machineTranslation.text.isNotBlank() }
        assertEquals("Hello, I am anna.", chat.binding.machineTranslation.text.toString())
        var played: String? = null
        val screen = CoroutineScope(Dispatchers.Main)
        screen.launch { root.audioPlayer.get().state.collect { played = it.audio?.url } }
        greeting.closeButton.performClick()
        runUntil { played != null }
        assertTrue(played!!.startsWith("data:audio/wav;base64,"))
        screen.cancel()

        chat.binding.inputBar.textInput.setText("My name is Tom")
        chat.binding.inputBar.sendButton.performClick()
        runUntil { texts(chat.binding.messageRecyclerView).contains("Tell me more about Tom.") }
        assertEquals(
            listOf("Hello, I am anna.", "What is your name?", "My name is Tom", "You said: My name is Tom", "Tell me more about Tom."),
            texts(chat.binding.messageRecyclerView)
        )
        assertEquals("", chat.binding.inputBar.textInput.text.toString())

        // C11: the third turn reaches the last goal; the bot offers to go on or stop, and stopping
        // leads to the lesson's result.
        chat.binding.inputBar.textInput.setText("Where do you live?")
        chat.binding.inputBar.sendButton.performClick()
        runUntil { texts(chat.binding.messageRecyclerView).contains("Good question.") }
        chat.binding.inputBar.textInput.setText("I live in Budapest")
        chat.binding.inputBar.sendButton.performClick()
        runUntil { texts(chat.binding.helpRecyclerView) == listOf("Continue", "Cancel") }
        chat.binding.helpRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.helpLabel)!!.performClick()
        runUntil { navHost.navController.currentDestination?.id == R.id.lessonResultSummaryFragment }
        // The app goes to the background with the chat under the result, its view gone: its state is saved.
        lessons.single().pause().stop().saveInstanceState(android.os.Bundle())
    }

    /** A first standard chat: its tutorial's buttons lead through the goals (the bot's three) to the bot's greeting. */
    @Test
    fun aStandardBotsTutorialLeadsToItsGreeting() {
        val root = signedInRoot(api)
        runBlocking { root.userDao.get().upsert(UserMapper.toDtoFromResponse(root.userApi.get().getProfile().user!!).copy(sourceLanguageCode = "en", targetLanguageCode = "en")) }
        val (_, _, chat) = startChat(root, 104, LessonType.CHAT_BOT)
        listOf("Got it", "Next", "Let's start").forEach { button ->
            runUntil { texts(chat.binding.helpRecyclerView) == listOf(button) }
            chat.binding.helpRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.helpLabel)!!.performClick()
        }
        runUntil { texts(chat.binding.messageRecyclerView).contains("What is your name?") }
        assertTrue(texts(chat.binding.messageRecyclerView).contains("Our goals: Introduce yourself, Ask a question and Say where you live."))
    }

    /** C4/C5: the record button asks for the microphone; refused, the sheet explaining it opens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aRefusedMicrophoneIsExplained() {
        val navHost = recordAndAnswerTheMicrophoneRequest(PackageManager.PERMISSION_DENIED)
        runUntil { navHost.navController.currentDestination?.id == R.id.microphonePermissionFragment }
        // The sheet's title, message and button lie on the screen.
        runUntil { navHost.childFragmentManager.fragments.any { it is MicrophonePermissionFragment && it.view?.isShown == true } }
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<MicrophonePermissionFragment>().single().requireView()
        val button = sheet.findText("Open settings")!!
        val at = IntArray(2).also { button.getLocationOnScreen(it) }
        assertTrue(at[1] + button.height <= 1920 && sheet.findText("The chatbot needs your microphone") != null)
    }

    /** Recording on a device without a speech service: the choice sheet offering it opens. */
    @Test
    fun aMissingSpeechServiceIsOffered() {
        val navHost = recordAndAnswerTheMicrophoneRequest(PackageManager.PERMISSION_GRANTED)
        runUntil { navHost.navController.currentDestination?.id == R.id.lessonChoiceFragment }
    }

    /** A tap on the record button of a chat, and the answer to the microphone request it makes. */
    private fun recordAndAnswerTheMicrophoneRequest(answer: Int): NavHostFragment {
        val root = signedInRoot(api)
        runBlocking { root.userSettingsRepository.get().update(mapOf(ConsentType.CHATBOT_TUTORIAL_FINISHED to true)).first() }
        val (activity, navHost, chat) = startChat(root, 104, LessonType.CHAT_BOT)
        runUntil { texts(chat.binding.messageRecyclerView).contains("What is your name?") }

        val record = chat.binding.inputBar.recordButton
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        record.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        runUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
        return navHost
    }

    /**
     * On the AssemblyAI engine, a hold that asks for the microphone and is released before the answer
     * ends no recording (its finish step had no listener yet); once allowed, a tap ends the
     * recording and "Listening…" goes.
     */
    @Test
    fun aHoldReleasedBeforeTheMicrophoneIsAllowedEndsNoRecording() {
        val streaming = chatbotstandin.StreamingSpeechStandIn.start()
        System.setProperty("belriria.speech.ws.url", streaming.url())
        val root = signedInRoot(api)
        runBlocking { root.userSettingsRepository.get().update(mapOf(ConsentType.CHATBOT_TUTORIAL_FINISHED to true)).first() }
        val (activity, _, chat) = startChat(root, 104, LessonType.CHAT_BOT)
        runUntil { texts(chat.binding.messageRecyclerView).contains("What is your name?") }
        // As a lesson whose sr_provider is assembly_ai sets it.
        (chat.viewModel as ChatbotViewModelImpl).speechRecognizer.setMode(SrMode.USE_ASSEMBLY_AI_STREAMING_ENGINE)

        val record = chat.binding.inputBar.recordButton
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        runUntil { shadowOf(activity).lastRequestedPermission != null }
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        runUntil { chat.viewModel.recordingState.value == ChatbotViewModelImpl.RecordingMode.RECORDING && chat.binding.speechInput.visibility == View.VISIBLE }
        record.dispatchTouchEvent(MotionEvent.obtain(3000, 3000, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        record.dispatchTouchEvent(MotionEvent.obtain(3000, 3010, MotionEvent.ACTION_UP, 1f, 1f, 0))
        runUntil { chat.viewModel.recordingState.value == ChatbotViewModelImpl.RecordingMode.IDLE && chat.binding.speechInput.visibility != View.VISIBLE }
        System.clearProperty("belriria.speech.ws.url")
        streaming.close()
    }

    /** R4 in a chatbot lesson: the choice dialog's "leave the lesson" ends the lesson. */
    @Test
    fun leavingThroughTheChoiceDialogEndsTheChatbotLesson() {
        val (activity, _, chat) = startChat(signedInRoot(api), 104, LessonType.CHAT_BOT)
        // The chat is on screen, as when the user opens the choice dialog.
        runUntil { chat.isResumed }

        // What ChoiceFragment sends when "leave" is chosen.
        chat.parentFragmentManager.setFragmentResult("CHOICE_REQUEST_KEY", androidx.core.os.bundleOf("CHOICE" to com.belriria.student.feature.choice_dialog.Choice.LEAVE_LESSON))
        runUntil { activity.isFinishing }
    }

    /**
     * C1/C3/C6/C7/C10 with the AI chatbot: its starter goes to the app's API and the reply shows; a sentence
     * the server flags gets the feedback badge, which opens the correction sheet.
     */
    @Test
    fun anAiChatbotRepliesAndFlagsASentenceForCorrection() {
        val root = signedInRoot(api)
        val (_, navHost, chat) = startChat(root, 105, LessonType.AI_CHAT_BOT)
        // C7: the lesson's expressions to use are listed above the chat.
        runUntil { texts(chat.binding.accordionRecyclerView).containsAll(listOf("Hello", "Goodbye")) }
        // The talk opens with the starter phrase offered in the help drawer; tapped, it goes to the bot.
        runUntil { texts(chat.binding.helpRecyclerView).size == 1 }
        chat.binding.helpRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.helpLabel)!!.performClick()
        runUntil { texts(chat.binding.messageRecyclerView).contains("How are you today?") }

        chat.binding.inputBar.textInput.setText("i like coffee")
        chat.binding.inputBar.sendButton.performClick()
        runUntil { texts(chat.binding.messageRecyclerView).contains("Tell me more about coffee.") }
        val list = chat.binding.messageRecyclerView
        // C3: the third message is answered with an exercise; a tapped option is the user's reply.
        chat.binding.inputBar.textInput.setText("I drink tea")
        chat.binding.inputBar.sendButton.performClick()
        runUntil { texts(list).contains("Which word did you use first?") }
        val exercise = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as BindingViewHolder<*> }
            .map { it.binding }.filterIsInstance<ItemChatbotExerciseMessageBinding>().single()
        (0 until exercise.exerciseOptions.childCount).map { exercise.exerciseOptions.getChildAt(it) as TextView }.single { it.text == "drink" }.performClick()
        runUntil { texts(list).contains("Tell me more about drink.") }
        val mine = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .filter { row -> row.findViewById<View>(R.id.messageFeedbackIndicator) != null }[1]
        runUntil { mine.findViewById<View>(R.id.messageFeedbackIndicator)!!.visibility == View.VISIBLE }
        mine.findViewById<View>(R.id.messageFeedbackIndicator)!!.performClick()
        runUntil { navHost.navController.currentDestination?.id == R.id.languageCorrectionFragment }
    }

    /** The header's button opens the lesson menu (its chatbot rows), whose chatbot row opens the conversation guide. */
    @Test
    fun theHeaderButtonOpensTheLessonMenu() {
        val (_, navHost, chat) = startChat(signedInRoot(api), 104, LessonType.CHAT_BOT)
        runUntil { chat.isResumed }

        chat.binding.header.backButton.performClick()
        runUntil { navHost.navController.currentDestination?.id == R.id.lessonsDetailsFragment }
        runUntil { navHost.childFragmentManager.fragments.any { it is com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment } }
        val menu = navHost.childFragmentManager.fragments.filterIsInstance<com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment>().single()
        runUntil { (menu.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? ui.recyclerview.AdapterConfig<*, *>)?.currentList?.contains(settingslist.FaqItem.ChatbotSettings) == true }
        val list = menu.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        runUntil { list.childCount == list.adapter!!.itemCount }
        list.getChildAt((list.adapter as ui.recyclerview.AdapterConfig<*, *>).currentList.indexOf(settingslist.FaqItem.ChatbotSettings)).performClick()
        runUntil { navHost.navController.currentDestination?.id == R.id.conversationGuideFragment }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(R.id.conversationGuideFragment, navHost.navController.currentDestination?.id)
    }

    /** Starts the chatbot lesson as the Learn tab does, for the root's user: the chat, once the lesson's graph shows it. */
    private fun startChat(root: AppComponent, lessonId: Long, type: LessonType): Triple<LessonActivity, NavHostFragment, ChatbotFragment> {
        injector = root.fragmentInjector()
        val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = lessonId, lessonType = type))
        val activity = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(learnTab).nextStartedActivity).setup().also { lessons += it }.get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runUntil { navHost.navController.currentDestination?.id == R.id.chatbotFragment }
        return Triple(activity, navHost, navHost.childFragmentManager.fragments.filterIsInstance<ChatbotFragment>().single())
    }

    /** The texts shown in the chat's rows, top to bottom. */
    private fun texts(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        val found = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE && view.text.isNotBlank()) found += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it) }.forEach { collect(it.itemView) }
        return found
    }

    /** Runs the main looper, its clock moving on (the bot's typing delays), until the condition holds. */
    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }
}
