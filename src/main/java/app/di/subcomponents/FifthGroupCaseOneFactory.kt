/*
 * Builds, for each ChatbotFragment, an injector that wires the chat screen from the root
 * component. On inject it sets the base fields and the shared lesson view model first. Next comes
 * the input bar's view model, which has to exist before the chat view model because
 * chatbotViewModel takes it as an argument. The remaining fields are UI helpers. chatbotViewModel
 * assembles the sessions, text-to-speech and translation service only when the fragment's store
 * has no ChatbotViewModelImpl yet.
 */
package app.di.subcomponents

import androidx.lifecycle.ViewModelProvider
import app.chatbot2.DefaultChatbotSessionFactory
import app.di.ApiServiceFactory3
import app.di.ChatbotModule
import app.di.ChatbotViewModelFactory
import app.di.ChatbotViewModelProvider2
import app.di.NetworkModule
import app.di.ScopedViewModelFactory
import app.di.TextToSpeechApiFactory
import app.di.TextToSpeechRetrofitFactory
import app.speech.recognition.SpeechRecognizerAdapterImpl
import app.speechinput.ChatbotRequestFactory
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
import dagger.internal.InstanceFactory
import okhttp3.OkHttpClient
import resources.ResourceProvider
import speech2.TextToSpeechFactory
import speech2.TextToSpeechImpl

/**
 * The injector of the chatbot screen (FifthSwitchingProvider's case 1): the chat's view model and
 * its input's are kept in the fragment's store, built over the root's parts (the conversation
 * sessions, the recognizers with their speech services, translation and text-to-speech); the
 * lesson's shared view model is the one LessonActivity's injector put in the activity's store.
 */
class FifthGroupCaseOneFactory(private val appComponent: AppComponent) : AndroidInjector.Factory<ChatbotFragment> {

    /**
     * The create argument is not used: the returned injector works on the fragment it is given,
     * and a fresh ChatbotModule is made on each inject.
     */
    override fun create(instance: ChatbotFragment): AndroidInjector<ChatbotFragment> = AndroidInjector { fragment ->
        fragment.viewModelFactory = appComponent.viewModelFactoryProvider.get()
        fragment.navigator = appComponent.navigatorProvider.get()
        val module = ChatbotModule()
        // The shared view model comes through ChatbotViewModelProvider2, built over the root's
        // lesson view-model factory.
        fragment.sharedViewModel = ChatbotViewModelProvider2.provideChatbotViewModel(module, fragment, appComponent.lessonViewModelFactory())
        // The input bar's view model, kept in the fragment's store, goes into the chat's.
        val input = ChatbotViewModelFactory(module, InstanceFactory.create(fragment) as InstanceFactory<ChatbotFragment>,
            ChatbotRequestFactory(appComponent.crashReporter, appComponent.userRepository, appComponent.chatHistory, javax.inject.Provider { speechRecognizer() })).get() as UserInputViewModel
        // ViewModelProvider returns an existing ChatbotViewModelImpl from the fragment's store if
        // one is there, so chatbotViewModel runs only when the store has none.
        fragment.viewModel = ViewModelProvider(fragment, ScopedViewModelFactory { chatbotViewModel(input) })[ChatbotViewModelImpl::class.java]
        // Glide.with(fragment) ties the image requests to the fragment's lifecycle.
        fragment.requestManager = Glide.with(fragment)
        fragment.animationRunner = appComponent.notificationResultsHandlerProvider.get()
        fragment.keyboardControl = appComponent.keyboardControl.get()
        fragment.dateTimeProvider = appComponent.dateTimeProvider.get()
        fragment.stickyChatbotAvatarScrollListener = StickyChatbotAvatarScrollListener()
        fragment.permissionRequester = appComponent.optionsProvider.get()
    }

    /**
     * Constructs a new ChatbotViewModelImpl on each call; it is called only from the factory
     * lambda in inject.
     */
    private fun chatbotViewModel(input: UserInputViewModel): ChatbotViewModelImpl {
        val retrofit = appComponent.retrofit.get()
        // The session factory gets two senders. One wraps an ApiServiceFactory3 service built over
        // the root retrofit, and the other wraps the root's chatbot API.
        val sessions = DefaultChatbotSessionFactory(
            appComponent.userRepository.get(),
            ResourceProvider(appComponent.applicationProvider.get()),
            StandardChatbotSender(ApiServiceFactory3(NetworkModule(), appComponent.retrofit).get()),
            AiChatbotSender(appComponent.chatbotApi.get())
        )
        // New NetworkModule instances are made here on each call, and a lambda that makes a new
        // OkHttpClient is passed next to the root httpClient. The result is cast to
        // TextToSpeechImpl, so a different TextToSpeech type would throw ClassCastException.
        val textToSpeech = TextToSpeechFactory {
            TextToSpeechApiFactory(NetworkModule()) { TextToSpeechRetrofitFactory(NetworkModule(), appComponent.httpClient) { OkHttpClient() }.get() }.get()
        }.get() as TextToSpeechImpl
        // The speech input config is taken from the same input view model that is passed just
        // before it.
        return ChatbotViewModelImpl(
            appComponent.crashReporter.get(), appComponent.userRepository.get(), sessions,
            appComponent.chatbotIdGenerator.get(), input, input.speechInputConfig,
            TranslationServiceFactoryImpl(retrofit.create(OpenAiTranslationApi::class.java)),
            appComponent.userSettingsRepository.get(), textToSpeech, appComponent.audioPlayer.get()
        )
    }

    /** The recognizer the chat records through: the lesson's engine out of the three. */
    private fun speechRecognizer(): SpeechRecognizerAdapterImpl = appComponent.speechRecognizerAdapter.get()
}
