package com.belriria.student.feature.dashboard.learning.chatbot

import android.content.Context
import android.media.MediaRecorder
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import api.request.LoginRequest
import apistandin.ApiStandIn
import app.billing.unstartedCrashReporter
import app.chatbot.BotTextMessage
import app.chatbot.ChatItem
import app.chatbot.ChatbotLoadingState
import app.chatbot.ConversationPhase
import app.chatbot.UserMessageItem
import app.chatbot2.ChatbotSession
import app.chatbot2.StandardChatbotSession
import app.di.ApiServiceFactory3
import app.di.NetworkModule
import app.di.SpeechRetrofitFactory
import app.di.TextToSpeechApiFactory
import app.di.TextToSpeechRetrofitFactory
import app.di.subcomponents.AppComponent
import app.lesson2.ChatbotConfig
import app.lesson2.Content
import app.speech.assemblyai.AssemblyAiRecognizerFactory
import app.speech.recognition.SpeechRecognizerAdapterImpl
import app.speechinput.UserInputViewModel
import app.translation.OpenAiTranslationApi
import app.translation.TranslationServiceFactoryImpl
import chat.api.StandardChatbotSender
import chatbotstandin.OutsideStandIn
import com.belriria.student.R
import com.belriria.student.architecture.BelririaApplication
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionResult
import com.belriria.student.di.DaggerApplicationComponent
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.learning.exercise.Audio
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.Gson
import events.EventBus
import input.cursor.CursorTextInput
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import resources.ResourceProvider
import speech.NativeSpeechRecognizerFactory
import speech.recorder.OpenAiSpeechRecognizerFactory
import speechrecognition.CachingSpeechRecognizerPool
import speech2.TextToSpeechFactory
import speech2.TextToSpeechImpl
import time.DateTimeProvider
import user.repository.UserMapper
import usersettings.ConsentType
import permission.PermissionResult
import vibration.Vibrator2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatbotViewModelImplTest {

    /**
     * Both view models that viewModelOf builds (the input one and the chatbot one) are added here,
     * so stop can reach every scope a test started.
     */
    private val viewModels = mutableListOf<ViewModel>()

    @After
    fun stop() {
        // Nothing of this run stays on the main looper for later tests.
        viewModels.forEach { it.viewModelScope.cancel() }
        System.clearProperty("belriria.api.url")
        System.clearProperty("belriria.tts.url")
        System.clearProperty("belriria.speech.url")
    }

    /**
     * The talk is followed turn by turn: greeting, one typed turn, the correction sheet's result,
     * a translation, the speaker, then a help phrase that ends the goals and leads to the summary.
     */
    @Test
    fun aStandardBotTalkFromGreetingToTheGoalsAndTheResultSummary() {
        ApiStandIn.start().use { api ->
            OutsideStandIn.start(api.chatbots).use { server ->
                val root = signedInRoot(api, server)
                // With the tutorial marked as finished, the talk opens with the bot's greeting and
                // not with the tutorial's buttons.
                runBlocking { root.userSettingsRepository.get().update(mapOf(ConsentType.CHATBOT_TUTORIAL_FINISHED to true)).first() }
                val viewModel = viewModelOf(root, server)
                // These two goals are what the summary's goal keys (introduce_yourself,
                // ask_a_question) and the first GoalItem's isReached flag are checked against.
                val goals = listOf(ChatbotGoal(1, "introduce_yourself", "Introduce yourself", false), ChatbotGoal(2, "ask_a_question", "Ask a question", false))
                val anna = StandardChatbot(
                    1L, "Anna", "", ChatbotVoice.FEMALE, 0, "de", TargetLanguage(LanguageRes.DE, emptyList(), true),
                    "A1", false, server.baseUrl() + "anna", "anna", 0L, goals
                )

                // applyConfig starts the talk; the first wait ends once the phase is USER_ROUND,
                // so the greeting and question have arrived.
                viewModel.applyConfig(config(anna))
                runMainUntil { viewModel.uiState2.value == ConversationPhase.USER_ROUND }
                viewModel.updateInputText("Ich heiße Tom")
                viewModel.sendUserInput()
                // The phase is already USER_ROUND before the send, so waiting on it alone could
                // pass at once; the progress of 25 shows that the bot's reply was handled.
                runMainUntil { viewModel.uiState2.value == ConversationPhase.USER_ROUND && viewModel.progress.value == 25 }

                // The order is greeting, question, the user's bubble, then the bot's two replies.
                assertEquals(
                    listOf("bot:Hello, I am anna.", "bot:What is your name?", "me:Ich heiße Tom", "bot:You said: Ich heiße Tom", "bot:Tell me more about Tom."),
                    viewModel.messages.value.map(::describe)
                )
                // The cast assumes that every help item is a HelpListItem.Help; any other kind
                // would fail this line.
                assertTrue(viewModel.helpItems.value.map { (it as HelpListItem.Help).message.text }.contains("Tell me about Tom."))
                assertEquals(true, viewModel.accordionItems.value.filterIsInstance<ChatbotAccordionItem.GoalItem>().first().goal.isReached)
                // Sending clears the input.
                assertEquals("", viewModel.getUserInputText().value)

                // The correction sheet's result is written back to the user's bubble.
                val mine = viewModel.messages.value.filterIsInstance<UserMessageItem>().single()
                // The result carries the bubble's id, its text and the corrected text; the bubble
                // is found again by that id to read its feedback label.
                viewModel.onLanguageCorrectionResult(LanguageCorrectionResult(mine.id, mine.text, "Ich heiße Tom."))
                assertEquals(R.string.chatbot_feedback_corrected, (viewModel.messages.value.first { it.id == mine.id } as UserMessageItem).messageFeedback?.labelResId)

                // The bot's message tapped: the translation panel opens with the server's translation.
                viewModel.onBotMessageClicked("You said: Ich heiße Tom")
                // The utterance stays blank until the translation is loaded, so this wait ends on
                // the server's answer.
                runMainUntil { viewModel.loadingState.value.utterance.isNotBlank() }
                assertEquals(ChatbotLoadingState("You said: Ich heiße Tom", "You said: I heiße Tom", false), viewModel.loadingState.value)
                assertTrue(viewModel.translationVisible.value)

                // The speaker of the bot's last message: its audio comes from the speech service.
                val screen = CoroutineScope(Dispatchers.Main)
                var played: Audio? = null
                // The collector runs on the main dispatcher, so it only sees states while
                // runMainUntil idles the looper.
                screen.launch { root.audioPlayer.get().state.collect { played = it.audio } }
                viewModel.onAudioIconClickedForMessage(viewModel.messages.value.last() as BotTextMessage)
                runMainUntil { played != null }
                // The audio arrives inline as a base64 WAV data URL, not as a file link.
                assertTrue(played!!.url.startsWith("data:audio/wav;base64,UklGR"))

                // The second turn (a help phrase) reaches the last goal: the bot offers to go on or close, and
                // closing leads to the result summary with the progress and the goals.
                val effects = mutableListOf<ChatbotEffect>()
                // The effects are collected before the help phrase is sent, so the Hidden effect
                // and the progress event raised later are not missed.
                screen.launch { viewModel.actions.collect { effects += it } }
                // The help phrase tapped goes to the bot as the user's message.
                viewModel.showReply(viewModel.helpItems.value.map { (it as HelpListItem.Help).message }.first { it.text == "Tell me about Tom." })
                // Waiting on OUTRO alone is not enough, because the go-on and close phrases fill
                // the help list afterwards.
                runMainUntil { viewModel.uiState2.value == ConversationPhase.OUTRO && viewModel.helpItems.value.isNotEmpty() }
                assertTrue(viewModel.messages.value.map(::describe).contains("me:Tell me about Tom."))
                assertEquals(listOf("Continue", "Cancel"), viewModel.helpItems.value.map { (it as HelpListItem.Help).message.text })
                // Index 1 is "Cancel", as the assertion above shows.
                viewModel.showReply((viewModel.helpItems.value[1] as HelpListItem.Help).message)
                runMainUntil { effects.any { it is ChatbotEffect.Hidden } }
                // The last Hidden effect holds the talk's progress, 50, and the keys of both
                // goals.
                assertEquals(ChatbotEffect.Hidden(50, setOf("introduce_yourself", "ask_a_question")), effects.last { it is ChatbotEffect.Hidden })
                // The lesson's progress bar was told of the talk's progress.
                assertTrue(effects.contains(ChatbotEffect.ShowMessageEvent(Content(50, 100))))
                screen.cancel()
            }
        }
    }

    /**
     * Permission refusal, a missing Android speech service and a recording through the OpenAI
     * recognizer are checked on one view model, each after the step before it.
     */
    @Test
    fun aSpokenMessageLandsInTheInputOnceTheMicrophoneAndASpeechServiceAreThere() {
        ApiStandIn.start().use { api ->
            OutsideStandIn.start(api.chatbots).use { server ->
                val root = signedInRoot(api, server)
                // With this microphone, whatever the recorder writes holds the words, so the
                // transcription can yield them.
                val viewModel = viewModelOf(root, server, SpeakingMicrophone("Ich heiße Tom"))
                val effects = mutableListOf<ChatbotEffect>()
                val screen = CoroutineScope(Dispatchers.Main)
                screen.launch { viewModel.actions.collect { effects += it } }
                val anna = StandardChatbot(
                    1L, "Anna", "", ChatbotVoice.FEMALE, 0, "de", TargetLanguage(LanguageRes.DE, emptyList(), true),
                    "A1", false, server.baseUrl() + "anna", "anna", 0L, emptyList()
                )
                viewModel.applyConfig(config(anna, SrMode.USE_ANDROID_ENGINE))

                // The record button asks the screen for the microphone; a refusal is explained.
                viewModel.startRecording()
                // Only IdleEvent and PermissionDenied are kept, and their order is checked: idle
                // first, then the refusal.
                viewModel.handlePermissionResult(PermissionResult.DENIED)
                runMainUntil { effects.contains(ChatbotEffect.PermissionDenied) }
                assertEquals(listOf(ChatbotEffect.IdleEvent, ChatbotEffect.PermissionDenied), effects.filter { it == ChatbotEffect.IdleEvent || it == ChatbotEffect.PermissionDenied })

                // This device has no Android speech service: the screen offers it.
                viewModel.handlePermissionResult(PermissionResult.GRANTED)
                runMainUntil { effects.contains(ChatbotEffect.MissingSpeechServiceEvent) }

                // A lesson on the OpenAI recognizer (its talk starts with the tutorial).
                viewModel.applyConfig(config(anna, SrMode.USE_OPEN_AI_ENGINE))
                runMainUntil { viewModel.helpItems.value.isNotEmpty() }
                // The modes are collected only from here, so they show just the OpenAI recording.
                val modes = mutableListOf<ChatbotViewModelImpl.RecordingMode>()
                screen.launch { viewModel.recordingState.collect { modes += it } }
                viewModel.handlePermissionResult(PermissionResult.GRANTED)
                // The count covers every ShowRecordingEvent in the list, including any sent on the
                // earlier grant on the Android engine.
                runMainUntil { effects.count { it == ChatbotEffect.ShowRecordingEvent } == 2 }
                // Stopping ends the recording; the wait needs both the transcribed text (trimmed)
                // in the input and the last mode back at IDLE.
                viewModel.stopRecording()
                runMainUntil { viewModel.getUserInputText().value?.trim() == "Ich heiße Tom" && modes.last() == ChatbotViewModelImpl.RecordingMode.IDLE }
                // The record button pulsed while the recorder listened.
                assertTrue(modes.contains(ChatbotViewModelImpl.RecordingMode.RECORDING))
                assertEquals(listOf("POST /audio/transcriptions"), server.calls().filter { it.contains("transcriptions") })
                screen.cancel()
            }
        }
    }

    /** The microphone, set up as the app's recorder factory does: loud, and what it hears lands in the recording. */
    private class SpeakingMicrophone(private val words: String) : javax.inject.Provider<MediaRecorder> {
        /**
         * Each call builds a new recorder, all of them writing to the same path that viewModelOf
         * passes to the OpenAI recognizer factory.
         */
        override fun get(): MediaRecorder {
            val file = RuntimeEnvironment.getApplication().filesDir.absolutePath + "/transcription_input.mpeg"
            return object : MediaRecorder(RuntimeEnvironment.getApplication()) {
                override fun getMaxAmplitude() = 3000
                override fun start() {
                    // The words are written after the base start returns, so the file holds them
                    // as plain text when it is uploaded.
                    super.start()
                    java.io.File(file).writeText(words)
                }
            }.apply {
                // The calls follow MediaRecorder's required order: source, then output format,
                // then encoder, then output file.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setOutputFile(file)
            }
        }
    }

    /**
     * Bot and user messages become "bot:" or "me:" plus their text; any other item shows up by its
     * class name, so an unexpected item appears in a failed assertion.
     */
    private fun describe(item: ChatItem) = when (item) {
        is BotTextMessage -> "bot:" + item.text
        is UserMessageItem -> "me:" + item.text
        else -> item.javaClass.simpleName
    }

    /**
     * Only the chatbot and the recognition mode vary between tests; the mode defaults to the
     * Android engine and the lesson type is always CHAT_BOT.
     */
    private fun config(chatbot: Chatbot, srMode: SrMode = SrMode.USE_ANDROID_ENGINE) = ChatbotConfig(
        7L, "Anna", "chat-1", chatbot.targetLanguage, true, null, LessonType.CHAT_BOT, "lesson-session", null,
        chatbot, emptyList(), null, srMode
    )

    /** The DI root against the API stand-in, signed in as a new user. */
    private fun signedInRoot(api: ApiStandIn, server: OutsideStandIn): AppComponent {
        // The URLs are set before the graph is created.
        System.setProperty("belriria.api.url", api.baseUrl())
        System.setProperty("belriria.tts.url", server.baseUrl())
        System.setProperty("belriria.speech.url", server.baseUrl())
        // attachBaseContext is protected on ContextWrapper, so it is called reflectively to give
        // this new application Robolectric's application as its base context.
        val app = BelririaApplication()
        ReflectionHelpers.callInstanceMethod<Unit>(
            android.content.ContextWrapper::class.java, app, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication())
        )
        val root = DaggerApplicationComponent.factory().create(app)
        // Firebase's options come from google-services resources this tree lacks (the analytics
        // store needs them).
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        runBlocking {
            val settings = root.settingsRepositoryFactory.get()
            // The system language is English, and the profile below stores English as the source
            // language too.
            settings.setSystemLanguage(LanguageRes.EN)
            settings.setAdvertisingId(root.userApi.get().login(LoginRequest("tom@example.com", null, "Pixel"), true).token)
            // The signed-in profile stored as refreshUser stores it (its push-token step needs
            // Firebase Messaging, which has no registrar here); an English speaker.
            root.userDao.get().upsert(UserMapper.toDtoFromResponse(root.userApi.get().getProfile().user!!).copy(sourceLanguageCode = "en"))
        }
        // The returned root is signed in, with its profile stored in the user DAO.
        return root
    }

    /** The view model as the chatbot screen's injector builds it, from the root's parts. */
    private fun viewModelOf(root: AppComponent, server: OutsideStandIn, microphone: javax.inject.Provider<MediaRecorder> = javax.inject.Provider { MediaRecorder(RuntimeEnvironment.getApplication()) }): ChatbotViewModelImpl {
        // The pool holds the three recognizer factories: the native one, the OpenAI one with the
        // given microphone and the shared recording path, and the AssemblyAI one.
        val app = RuntimeEnvironment.getApplication()
        val pool = CachingSpeechRecognizerPool(
            NativeSpeechRecognizerFactory(app, false, root.settingsStore.get(), DateTimeProvider()),
            OpenAiSpeechRecognizerFactory(microphone, app.filesDir.absolutePath + "/transcription_input.mpeg", DateTimeProvider(), EventBus(), SpeechRetrofitFactory(NetworkModule(), { Gson() }, root.speechRecognitionProvider, { OkHttpClient() }).get().create(api.TranscriptionApi::class.java)),
            AssemblyAiRecognizerFactory(OkHttpClient(), Gson()) { "" }
        )
        // The vibrator does nothing, since vibration has no part in these tests.
        val recognizer = SpeechRecognizerAdapterImpl(app, pool, root.settingsRepositoryFactory.get(), root.coroutineScope.get(), root.settingsStore.get(), object : Vibrator2 {
            override fun vibrate(event: vibration.VibrationEvent) {}
        }, DateTimeProvider())
        // FirebaseCrashlytics has no registrar on this host.
        val crash = unstartedCrashReporter()
        val users = root.userRepository.get()
        val standardServer = StandardChatbotSender(ApiServiceFactory3(NetworkModule()) { root.retrofit.get() }.get())
        // Sessions are always StandardChatbotSession; any chatbot that is not a StandardChatbot
        // fails the cast.
        val sessions = object : ChatbotSession.Factory {
            override fun create(chatbot: Chatbot) = StandardChatbotSession(users, standardServer, chatbot as StandardChatbot, ResourceProvider(app))
        }
        // The input view model shares the user repository and recognizer with the chatbot view
        // model, which is given it below.
        val input = UserInputViewModel(crash, users, root.chatHistory.get(), recognizer, CursorTextInput())
        // Both view models go into viewModels, so stop cancels the input view model's scope as
        // well.
        return ChatbotViewModelImpl(
            crash, users, sessions, root.chatbotIdGenerator.get(), input, recognizer,
            TranslationServiceFactoryImpl(root.retrofit.get().create(OpenAiTranslationApi::class.java)),
            root.userSettingsRepository.get(),
            TextToSpeechFactory { TextToSpeechApiFactory(NetworkModule()) { TextToSpeechRetrofitFactory(NetworkModule(), { Gson() }, { OkHttpClient() }).get() }.get() }.get() as TextToSpeechImpl,
            root.audioPlayer.get()
        ).also { viewModels += listOf(input, it) }
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    private fun runMainUntil(condition: () -> Boolean) {
        // The deadline is 20 seconds of real time; a condition that already holds returns without
        // running the looper.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }
}
