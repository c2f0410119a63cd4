package app.di.subcomponents

import android.speech.SpeechRecognizer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import api.TranscriptionApi
import app.chatbot2.DefaultChatbotSessionFactory
import app.di.ApiServiceFactory3
import app.di.AssemblyAiAuthTokenCoroutine
import app.di.NetworkModule
import app.di.SpeechRetrofitFactory
import app.di.TextToSpeechApiFactory
import app.di.TextToSpeechRetrofitFactory
import app.lesson4.LessonSharedViewModelImpl
import app.speech.assemblyai.AssemblyAiRecognizerFactory
import app.speech.recognition.AndroidRecorderFactory
import app.speech.recognition.SpeechRecognizerAdapterImpl
import app.speechinput.UserInputViewModel
import app.translation.OpenAiTranslationApi
import app.translation.TranslationServiceFactoryImpl
import avatarscroll.StickyChatbotAvatarScrollListener
import chat.api.AiChatbotSender
import chat.api.StandardChatbotSender
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import com.bumptech.glide.Glide
import dagger.android.AndroidInjector
import events.EventBus
import input.cursor.CursorTextInput
import okhttp3.OkHttpClient
import resources.ResourceProvider
import speech.NativeSpeechRecognizerFactory
import speech.recorder.OpenAiSpeechRecognizerFactory
import speech2.TextToSpeechFactory
import speech2.TextToSpeechImpl
import speechrecognition.CachingSpeechRecognizerPool

/**
 * The injector of the chatbot screen (FifthSwitchingProvider's case 1): the chat's view model and
 * its input's are kept in the fragment's store, built over the root's parts (the conversation
 * sessions, the recognizers with their speech services, translation and text-to-speech); the
 * lesson's shared view model is the one LessonActivity's injector put in the activity's store.
 */
class FifthGroupCaseOneFactory(private val appComponent: AppComponent) : AndroidInjector.Factory<ChatbotFragment> {

    override fun create(instance: ChatbotFragment): AndroidInjector<ChatbotFragment> = AndroidInjector { fragment ->
        fragment.viewModelFactory = appComponent.viewModelFactoryProvider.get()
        fragment.navigator = appComponent.navigatorProvider.get()
        fragment.sharedViewModel = ViewModelProvider(fragment.requireActivity())[LessonSharedViewModelImpl::class.java]
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
                UserInputViewModel::class.java -> UserInputViewModel(
                    appComponent.crashReporter.get(), appComponent.userRepository.get(), appComponent.chatHistory.get(),
                    speechRecognizer(), CursorTextInput()
                )
                else -> chatbotViewModel(ViewModelProvider(fragment, this)[UserInputViewModel::class.java])
            } as T
        }
        fragment.viewModel = ViewModelProvider(fragment, factory)[ChatbotViewModelImpl::class.java]
        fragment.requestManager = Glide.with(fragment)
        fragment.animationRunner = appComponent.notificationResultsHandlerProvider.get()
        fragment.keyboardControl = appComponent.keyboardControl.get()
        fragment.dateTimeProvider = appComponent.dateTimeProvider.get()
        fragment.stickyChatbotAvatarScrollListener = StickyChatbotAvatarScrollListener()
        fragment.permissionRequester = appComponent.optionsProvider.get()
    }

    private fun chatbotViewModel(input: UserInputViewModel): ChatbotViewModelImpl {
        val retrofit = appComponent.retrofit.get()
        val sessions = DefaultChatbotSessionFactory(
            appComponent.userRepository.get(),
            ResourceProvider(appComponent.applicationProvider.get()),
            StandardChatbotSender(ApiServiceFactory3(NetworkModule(), appComponent.retrofit).get()),
            AiChatbotSender(appComponent.chatbotApi.get())
        )
        val textToSpeech = TextToSpeechFactory {
            TextToSpeechApiFactory(NetworkModule()) { TextToSpeechRetrofitFactory(NetworkModule(), appComponent.httpClient) { OkHttpClient() }.get() }.get()
        }.get() as TextToSpeechImpl
        return ChatbotViewModelImpl(
            appComponent.crashReporter.get(), appComponent.userRepository.get(), sessions,
            appComponent.chatbotIdGenerator.get(), input, input.speechInputConfig,
            TranslationServiceFactoryImpl(retrofit.create(OpenAiTranslationApi::class.java)),
            appComponent.userSettingsRepository.get(), textToSpeech, appComponent.audioPlayer.get()
        )
    }

    /** The recognizer the chat records through: the lesson's engine out of the three. */
    fun speechRecognizer(): SpeechRecognizerAdapterImpl {
        val context = appComponent.applicationProvider.get()
        val recordingPath = appComponent.transcriptionFilePath.get()
        val transcription = SpeechRetrofitFactory(NetworkModule(), appComponent.httpClient, appComponent.speechRecognitionProvider) { OkHttpClient() }
            .get().create(TranscriptionApi::class.java)
        val pool = CachingSpeechRecognizerPool(
            NativeSpeechRecognizerFactory(context, SpeechRecognizer.isRecognitionAvailable(context), appComponent.settingsStore.get(), appComponent.dateTimeProvider.get()),
            OpenAiSpeechRecognizerFactory({ AndroidRecorderFactory(context, recordingPath).createRecorder() }, recordingPath, appComponent.dateTimeProvider.get(), EventBus(), transcription),
            AssemblyAiRecognizerFactory(OkHttpClient(), appComponent.httpClient.get(), AssemblyAiAuthTokenCoroutine(appComponent.settingsRepositoryFactory.get()))
        )
        return SpeechRecognizerAdapterImpl(
            context, pool, appComponent.settingsRepositoryFactory.get(), appComponent.coroutineScope.get(),
            appComponent.settingsStore.get(), appComponent.vibrator.get(), appComponent.dateTimeProvider.get()
        )
    }
}
