/*
 * Drives the pronunciation exercise with a shadowed MediaRecorder and a speech service started
 * beside the API server. The shadow writes the companion's words into the recorder's output file
 * when recording starts, and it can be made to fail on start. The speech service is reached
 * through the belriria.speech.url system property, and the tests expect it to return those words
 * as the recognised text. Each test gets past the lesson intro to the exercise card, then presses
 * the record button with hand-made touch events. The companion fields and the property outlive a
 * test, so tearDown resets broken and clears the property.
 */
package com.belriria.student.feature.dashboard.learning.exercise.pronunciation

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.provider.Settings
import android.view.View
import android.view.MotionEvent
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.speech.recognition.ChatbotEvent
import chatbotstandin.OutsideStandIn
import com.belriria.student.feature.dashboard.learning.exercise.pastIntro
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import resource.Resource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast

/**
 * L5: a pronunciation exercise shows its expression; what is said while the record button is held
 * is transcribed by the OpenAI-style service and the lesson's check gives the verdict on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class, shadows = [PronunciationFragmentTest.SpeakingMicrophone::class])
class PronunciationFragmentTest {

    /** The microphone: loud while recording, and what the user says lands in the output file. */
    @Implements(MediaRecorder::class)
    class SpeakingMicrophone : ShadowMediaRecorder() {
        /**
         * Runs in place of MediaRecorder.start for every recorder while this shadow is configured
         * for the class.
         */
        @Implementation
        public override fun start() {
            // When broken, start throws before anything is recorded or written.
            if (broken) throw IllegalStateException("start failed")
            super.start()
            // outputPath is the file the app set on the recorder; writing the words there gives
            // the speech service something to transcribe.
            File(outputPath).writeText(words)
        }

        /**
         * Returns 3000 on every call, whether or not recording has started.
         */
        @Implementation
        protected fun getMaxAmplitude(): Int = 3000

        companion object {
            /**
             * Static and shared by every recorder, so each say call sets it before pressing.
             */
            var words = ""
            var broken = false
        }
    }

    private val api = ApiStandIn.start()
    /**
     * Serves speech requests through the API server's chatbots. The assertions read its recorded
     * calls and the form parts of its last transcription.
     */
    private val speechServices = OutsideStandIn.start(api.chatbots)

    @After
    fun tearDown() {
        // Reset first, since a microphone left broken by one test would break the next one.
        SpeakingMicrophone.broken = false
        speechServices.close()
        api.close()
        // Unset, so a later test does not send requests to this test's closed service.
        System.clearProperty("belriria.speech.url")
        LessonActivityTest.injector = null
    }

    /** Past the lesson's intro, the exercise the lesson's pager shows, its card drawn. */
    private fun LessonActivity.shownExercise(): PronunciationFragment {
        val shown = pastIntro()
        // Compares through toString, so a missing card or text reads as "null" and the wait goes
        // on.
        runFramesUntil { (shown() as? PronunciationFragment)?.binding?.card?.expressionText?.text.toString() == "Good morning!" }
        return shown() as PronunciationFragment
    }

    @Test
    fun whatIsSaidIsTranscribedAndChecked() {
        // Points speech requests at this test's service, before the lesson starts.
        System.setProperty("belriria.speech.url", speechServices.baseUrl())
        // The permission is granted before the lesson starts, so the exercise does not take the
        // refusal path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = startLesson(api, 130)
        val screen = activity.shownExercise()

        fun say(words: String): Boolean {
            SpeakingMicrophone.words = words
            val before = screen.viewModel.evaluation.value
            // The button held for a second while speaking.
            val button = screen.binding.recordButton
            // A press that lands while a sound still plays only stops it (the hold hint shows): the user presses again.
            runFramesUntil {
                // Each attempt presses down, then idles the main looper in 16 ms steps for up to
                // five seconds of wall time, until the recognizer state is Started.
                button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
                val until = System.currentTimeMillis() + 5000
                while (screen.viewModel.getSpeechRecognizerState().value != ChatbotEvent.Started && System.currentTimeMillis() < until) {
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
                }
                (screen.viewModel.getSpeechRecognizerState().value == ChatbotEvent.Started).also {
                    // When the state is not Started, the press is released so the next attempt
                    // starts clean. Returning false makes runFramesUntil try again.
                    if (!it) button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
                }
            }
            val until = System.currentTimeMillis() + 1000
            // Keeps frames running for one wall-clock second while the button is held.
            runFramesUntil { System.currentTimeMillis() > until }
            // An event time of 1000 against the down event's 0 makes the hold last a second in
            // event time too.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1f, 1f, 0))
            // The release ends the recording; the state becomes a Result once the transcription
            // comes back.
            runFramesUntil { screen.viewModel.getSpeechRecognizerState().value is ChatbotEvent.Result }
            assertEquals(words, screen.binding.recognizedText.text.toString())
            // What was heard is checked at once, with no check button: its verdict reaches the lesson.
            runMainUntil { screen.viewModel.evaluation.value.let { it is Resource.SuccessResource && it !== before && activity.viewModel.events2.value === it } }
            return activity.viewModel.events2.value.data!!.isCorrect
        }

        // "Good evening" differs from the expression "Good morning!", so the verdict is false.
        assertFalse(say("Good evening"))
        // The request to the service carried the form part language set to "en".
        assertEquals("en", speechServices.lastTranscriptionParts["language"])
        // Lower case and no exclamation mark still check as right.
        assertTrue(say("good morning"))
    }

    @Test
    fun aRefusedMicrophoneShowsTheBlockerUntilItIsAllowedInTheSettings() {
        val activity = startLesson(api, 130)
        val screen = activity.shownExercise()
        // The fragment asks for the microphone by itself once it is shown.
        runMainUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Delivers a refusal, as if the user had denied the system dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        runMainUntil { screen.binding.blockerView.visibility == View.VISIBLE }

        // Held without a microphone, the button records nothing.
        screen.binding.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        screen.binding.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Only the hold hint is toasted, and the recognizer stays in Initial.
        runMainUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.pronunciation_hold_hint) }
        assertEquals(ChatbotEvent.Initial, screen.viewModel.getSpeechRecognizerState().value)

        // Back from the settings the microphone is asked for again only after they were opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Returning before the settings were opened does not ask again: the blocker stays, even
        // though the permission is now granted.
        screen.viewModel.onSettingsReturned()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.blockerView.visibility)
        // Opening the settings starts the app details settings screen.
        screen.binding.openSettingsButton.performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // This return follows an opened settings screen, so the granted permission is picked up
        // and the blocker hides.
        screen.viewModel.onSettingsReturned()
        runMainUntil { screen.binding.blockerView.visibility == View.GONE }
    }

    @Test
    fun aMicrophoneThatFailsToRecordAsksToSpeakAgain() {
        System.setProperty("belriria.speech.url", speechServices.baseUrl())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = startLesson(api, 130)
        val screen = activity.shownExercise()
        // Set after the exercise is shown, so only the recording attempt fails.
        SpeakingMicrophone.broken = true

        screen.binding.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        runFramesUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.pronunciation_no_speech_hint) }
        // The failure shows up as an answer event carrying ERROR_AUDIO.
        assertEquals(ChatbotEvent.AnswerEvent(android.speech.SpeechRecognizer.ERROR_AUDIO), screen.viewModel.getSpeechRecognizerState().value)
        // No request reached the speech service.
        assertEquals(emptyList<String>(), speechServices.calls())
    }
}
