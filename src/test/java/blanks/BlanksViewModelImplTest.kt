package blanks

import android.app.Application
import android.media.MediaRecorder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.text.style.ForegroundColorSpan
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.di.NetworkModule
import app.di.SpeechRetrofitFactory
import app.speech.assemblyai.AssemblyAiRecognizerFactory
import app.speech.recognition.SpeechRecognizerAdapterImpl
import app.speechinput.UserInputViewModel
import audioplayer.AudioPlayerViewModelImpl
import com.belriria.student.model.learning.exercise.BlanksExercise
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.google.gson.Gson
import dalsalix.DalsaLixModelFactory
import events.EventBus
import input.cursor.CursorTextInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resource.Resource
import speech.NativeSpeechRecognizerFactory
import speechrecognition.CachingSpeechRecognizerPool
import speech.recorder.OpenAiSpeechRecognizerFactory
import api.TranscriptionApi
import time.DateTimeProvider
import vibration.Vibrator2

/** L7 (view model; its screen is not in yet): the typed words go into the text's gaps in turn, and each gap is marked right or wrong. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlanksViewModelImplTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun typedWordsFillTheGapsAndAreMarked() {
        val root = signedInRoot(api)
        val lesson = runBlocking { root.lessonRepository.get().observeLesson(114, null, null, null, null, false).first() as ExerciseLesson }
        val exercise = lesson.lessonItems.filterIsInstance<BlanksExercise>().single()
        val app = RuntimeEnvironment.getApplication()

        fun fill(vararg words: String): Pair<String, List<Int>> {
            val crash = unstartedCrashReporter()
            val vibrator = root.vibrator.get()
            val pool = CachingSpeechRecognizerPool(
                NativeSpeechRecognizerFactory(app, false, root.settingsStore.get(), DateTimeProvider()),
                OpenAiSpeechRecognizerFactory({ MediaRecorder(app) }, app.filesDir.absolutePath + "/transcription_input.mpeg", DateTimeProvider(), EventBus(),
                    SpeechRetrofitFactory(NetworkModule(), { Gson() }, root.speechRecognitionProvider, { OkHttpClient() }).get().create(TranscriptionApi::class.java)),
                AssemblyAiRecognizerFactory(OkHttpClient(), Gson()) { "" }
            )
            val recognizer = SpeechRecognizerAdapterImpl(app, pool, root.settingsRepositoryFactory.get(), root.coroutineScope.get(), root.settingsStore.get(), object : Vibrator2 {
                override fun vibrate(event: vibration.VibrationEvent) {}
            }, DateTimeProvider())
            val viewModel = BlanksViewModelImpl(
                crash, root.userRepository.get(), DalsaLixModelFactory(), root.exerciseRepository.get(), Dispatchers.Main,
                AudioPlayerViewModelImpl(crash, root.userRepository.get(), root.audioPlayer.get(), vibrator),
                root.settingsRepositoryFactory.get(), UserInputViewModel(crash, root.userRepository.get(), root.chatHistory.get(), recognizer, CursorTextInput()),
                vibrator
            )
            val screen = CoroutineScope(Dispatchers.Main)
            screen.launch { viewModel.solvingFieldText.collect {} }
            screen.launch { viewModel.activeGapIndex.collect {} }
            screen.launch { viewModel.exerciseIdIfFilled.collect {} }
            viewModel.setExerciseArguments(lesson.id, exercise)
            // The first gap is tapped; after each answer the next empty gap is the one filled.
            runMainUntil { (viewModel.solvingFieldText.value as? Spanned)?.isNotEmpty() == true }
            val text = viewModel.solvingFieldText.value as Spanned
            text.getSpans(0, text.length, ClickableSpan::class.java).minBy { text.getSpanStart(it) }.onClick(View(app))
            words.forEachIndexed { gap, word ->
                runMainUntil { viewModel.activeGapIndex.value == gap.toLong() }
                viewModel.getUserInputText().value = word
                viewModel.onSubmitButtonClicked()
            }
            runMainUntil { viewModel.exerciseIdIfFilled.value == exercise.id }
            viewModel.onEvaluationRequested()
            runMainUntil { viewModel.evaluation.value is Resource.SuccessResource && colours(viewModel).size == 2 }
            return viewModel.solvingFieldText.value.toString() to colours(viewModel)
        }

        val green = android.graphics.Color.parseColor("#2EAD5B")
        val red = android.graphics.Color.parseColor("#E53935")
        assertEquals("Hello, how are they?" to listOf(green, red), fill("Hello", "they"))
        assertEquals("Hello, how are you?" to listOf(green, green), fill("Hello", "you"))
    }

    private fun colours(viewModel: BlanksViewModelImpl): List<Int> {
        val text = viewModel.solvingFieldText.value as? Spanned ?: return emptyList()
        return text.getSpans(0, text.length, ForegroundColorSpan::class.java).sortedBy { text.getSpanStart(it) }.map { it.foregroundColor }
    }
}
