/*
 * Opens lesson 101 past its intro onto the flash cards pager and finds the card whose view shows
 * "Hello". It checks the card's translation, the audio URL held by the card's player view model,
 * and its favourite button. The favourite tap must send a POST for expression 5001 and leave the
 * button selected. The pager's view model must then report 5001 as true among its favourite
 * states.
 */
package com.belriria.student.feature.dashboard.learning.flash_card

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import apistandin.ApiStandIn
import app.billing.runMainUntil
import audioplayer.AudioPlayerViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.findText
import com.belriria.student.feature.dashboard.learning.exercise.pastIntro
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** L11: a flash card of the lesson shows its expression, plays its audio when shown, and is marked favourite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class FlashCardFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theShownCardPlaysItsAudioAndItsFavouriteMarkGoesBackToThePager() {
        val activity = startLesson(api, 101)
        val shown = activity.pastIntro()
        // pager and card are evaluated again on every poll, because the shown fragment and the
        // pager's child cards may not exist yet. card returns null until some card shows "Hello".
        fun pager() = shown() as? FlashCardsPagerFragment
        fun card() = pager()?.childFragmentManager?.fragments?.filterIsInstance<FlashCardFragment>()?.firstOrNull { it.view?.findText("Hello") != null }

        runFramesUntil { card() != null }
        val card = card()!!
        assertEquals("Szia", card.binding.card.translationText.text.toString())
        // ViewModelProvider with the card as owner returns that fragment's own
        // AudioPlayerViewModelImpl, so the audio item read here belongs to this card.
        val player = ViewModelProvider(card)[AudioPlayerViewModelImpl::class.java]
        runMainUntil { player.audioItem.value?.url == api.baseUrl() + "media/audio/5001.mp3" }

        card.binding.card.favouriteButton.performClick()
        // The mark is set at once and kept once the server has answered.
        runFramesUntil { api.calls().contains("POST /1/contents/favourite_expression/5001") }
        // About 60 frames of 16 ms of looper time, with short real sleeps, let the server's reply
        // arrive. The selected state asserted next is therefore the state after the reply, not
        // only the mark set at the tap.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(10) }
        assertTrue(card.binding.card.favouriteButton.isSelected)
        runMainUntil { pager()!!.viewModel.getFavouriteState().states[5001L] == true }
    }
}
