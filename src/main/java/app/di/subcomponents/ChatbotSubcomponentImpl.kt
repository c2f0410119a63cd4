/*
 * Builds and fills in the dependencies of one chatbot fragment, acting as a per-fragment injector
 * on top of the shared app component. Construction runs initialize(), which wires factory objects
 * for the chat request, the lesson view model and the chatbot presenter out of the app component's
 * providers. The fragment is wrapped so the chatbot view model factory can reach it. inject() then
 * writes each fragment field: app-wide objects come straight from app component providers, while
 * the two view models come from module calls fed with the captured fragment and the factories
 * built at construction.
 */
package app.di.subcomponents

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import app.di.ChatbotModule
import app.di.ChatbotModule_ProvideChatbotViewModelFactory
import app.di.ChatbotModule_ProvideSharedViewModelFactory
import app.di.ChatbotViewModelFactory_Factory
import app.di.ImageLoaderModule
import app.di.GlideRequestManagerFactory
import app.chatbot.ChatbotPresenter_Factory
import app.lesson.LessonViewModelFactory_Factory
import app.logging.ChatbotLogger
import app.provision.ProvisionChecks
import app.speechinput.ChatbotRequestFactory_Factory
import dagger.android.AndroidInjector
import dagger.internal.InstanceFactory

/**
 * All four constructor values are held for the life of this injector, and the fragment passed
 * here, not the one given to inject(), is the one handed to every module and image-loader call.
 */
class ChatbotSubcomponentImpl(
    private val appComponentImpl: AppComponent,
    private val chatbotModule: ChatbotModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val instance: ChatbotFragment
) : AndroidInjector<ChatbotFragment> {
    /**
     * Points back at this object; it is assigned once in init and nothing in this class reads it.
     */
    private val chatbotFragmentSubcomponentImpl: ChatbotSubcomponentImpl

    /**
     * Both lateinit factories are assigned only in initialize(), so reading them before
     * construction ends would throw UninitializedPropertyAccessException.
     */
    lateinit var lessonViewModelFactoryProvider: LessonViewModelFactory_Factory
    lateinit var providePresenterProvider: ChatbotPresenter_Factory

    /**
     * The self-reference val must be assigned in init, and initialize() must finish before any
     * inject() call because the injection method reads both lateinit factories.
     */
    init{
        chatbotFragmentSubcomponentImpl = this
        initialize()
    }

    /**
     * Delegates to the injection method and discards the fragment it returns; a null argument
     * fails there at the !! with NullPointerException.
     */
    override fun inject(instance: ChatbotFragment?) {
        injectChatbotFragment(instance)
    }

    private fun initialize() {
        // Kept local because only the chatbot view model factory below uses it; it combines crash
        // reporting, the user repository, chat history and the message store.
        val chatbotRequestFactoryProvider =
            ChatbotRequestFactory_Factory(appComponentImpl.crashReporterProvider,
                appComponentImpl.userRepositoryProvider,
                appComponentImpl.chatHistoryProvider,
                appComponentImpl.chatMessageStoreProvider)
        // Takes fifteen app-component providers in fixed positional order, and the same argument
        // list appears in the image descriptor and ZalroVo injectors, so a change to this
        // factory's constructor has to be mirrored in all three.
        lessonViewModelFactoryProvider =
            (LessonViewModelFactory_Factory(appComponentImpl.crashReporterProvider,
                appComponentImpl.userRepositoryProvider,
                appComponentImpl.lessonRepositoryProvider,
                appComponentImpl.audioPlayerProvider,
                appComponentImpl.analytics,
                appComponentImpl.settingsRepositoryFactory,
                appComponentImpl.stringProvider1,
                appComponentImpl.stringProvider2,
                appComponentImpl.expressionsViewModelProvider,
                appComponentImpl.settingsStoreProvider,
                appComponentImpl.lowVolumeMonitorProvider,
                appComponentImpl.clockProvider,
                appComponentImpl.rawProvider,
                appComponentImpl
                    .streakCountDownFactory,
                appComponentImpl.vibratorProvider))

        // The presenter factory nests a chatbot view model factory built from the module, the
        // captured fragment wrapped in InstanceFactory and the local request factory, so the
        // presenter's view model is tied to this particular fragment.
        providePresenterProvider = (ChatbotPresenter_Factory(appComponentImpl.crashReporterProvider,
        appComponentImpl.userRepositoryProvider,
        appComponentImpl.chatbotSessionFactoryProvider,
        appComponentImpl.chatbotIdGeneratorProvider,
            ChatbotViewModelFactory_Factory(chatbotModule,
                InstanceFactory.create(instance),
                chatbotRequestFactoryProvider),
        appComponentImpl.permissionRequesterProvider, appComponentImpl.dateTimeProvider,
        appComponentImpl.audioPlayerProvider, appComponentImpl.textToSpeechFactory,
        appComponentImpl.stringProvider3, appComponentImpl.speechListenerProvider,
        appComponentImpl.speechSynthesizer, appComponentImpl.analytics, appComponentImpl.settingsRepositoryFactory, appComponentImpl.expressionsViewModelProvider, appComponentImpl.chatbotConfigProvider, appComponentImpl.vibratorProvider))
    }

    private fun injectChatbotFragment(instance: ChatbotFragment?): ChatbotFragment {
        // The !! makes a null fragment fail here before any field is written.
        instance!!.childFragmentInjector =
            (appComponentImpl.androidInjectionKeySetOfClass())
        instance.viewModelFactory =
            (appComponentImpl.viewModelFactoryProvider.get())
        instance.navigator =
            (appComponentImpl.navigatorProvider.get())
        // Both view models come from module calls using the constructor's fragment and the
        // factories from initialize(), not from the viewModelFactory assigned just above.
        instance.viewModel = ChatbotModule_ProvideChatbotViewModelFactory.provideChatbotViewModel(
            chatbotModule,
            this.instance,
            providePresenterProvider
        )
        instance.sharedViewModel = ChatbotModule_ProvideSharedViewModelFactory.provideSharedViewModel(
            chatbotModule,
            this.instance,
            lessonViewModelFactoryProvider
        )
        // Provision check on the fragment the module passes to the image loader
        ProvisionChecks.checkProvided(this.instance)
        // Runs after the provision check, so the image loader module only sees the fragment once
        // that check has passed.
        instance.requestManager =
            GlideRequestManagerFactory.provideGlideRequestManager(
                imageLoaderModule,
                this.instance
            )
        instance.permissionRequester = appComponentImpl.permissionRequesterProvider.get()
        instance.animationRunner =
            appComponentImpl.animationRunnerProvider.get()
        instance.chatbotPreferences = appComponentImpl.chatbotPreferencesProvider.get()
        instance.dateTimeProvider = appComponentImpl.dateTimeProvider.get()
        // The logger is constructed fresh on every injection rather than taken from the app
        // component, so each injected fragment gets its own instance.
        instance.chatbotLogger = ChatbotLogger()
        return instance
    }
}
