package app.di.subcomponents

import app.di.GlideRequestManagerFactory
import app.di.ImageLoaderModule
import app.di.PronunciationActivityViewModelProvider
import app.di.PronunciationFragmentViewModelProvider
import app.di.PronunciationModule
import app.di.PronunciationSoundViewModelFactory
import app.di.PronunciationViewModelFactory
import app.lesson4.LessonViewModelFactory
import audioplayer.AudioPlayer
import audioplayer.ExerciseHelper
import checks.FragmentChecks
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment
import dagger.android.AndroidInjector
import pronunciation.PresenterFactory

/**
 * Injector for one PronunciationFragment. The lesson and presenter factories are built once at
 * construction and reused by every inject call.
 */
class PronunciationSubcomponent(
    private val appComponentImpl: AppComponent,
    private val pronunciationModule: PronunciationModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val fragment: PronunciationFragment,
) : AndroidInjector<Any> {
    private val pronunciationFragmentSubcomponentImpl = this

    /**
     * Feeds lessonViewModel; the argument order must match the LessonViewModelFactory constructor,
     * since every argument is a provider.
     */
    val lessonViewModelFactory: LessonViewModelFactory = LessonViewModelFactory(
        appComponentImpl.eventTrackerProvider,
        appComponentImpl.errorHandlerProvider,
        appComponentImpl.lessonRepositoryProvider,
        appComponentImpl.exerciseStoreProvider,
        appComponentImpl.userRepositoryProvider,
        appComponentImpl.settingsRepositoryProvider,
        appComponentImpl.appVersionProvider,
        appComponentImpl.localeProvider,
        appComponentImpl.streakRepositoryProvider,
        appComponentImpl.analyticsProvider,
        appComponentImpl.exerciseResultStoreProvider,
        appComponentImpl.streakManagerProvider,
        appComponentImpl.notificationRepositoryProvider,
        appComponentImpl.expressionRepositoryProvider,
        appComponentImpl.sessionManagerProvider
    )

    /**
     * Built eagerly, so fc.c_2.a(fragment) runs once per subcomponent rather than per inject.
     */
    val presenterFactory: PresenterFactory = run {
        // Both view model factories share one instance factory for the fragment
        val fragmentInstance = fc.c_2.a(fragment)
        // Gets the speech recognition and date-time providers itself; inject also fetches
        // instances from those same providers for the fragment.
        PresenterFactory(
            appComponentImpl.eventTrackerProvider,
            appComponentImpl.errorHandlerProvider,
            appComponentImpl.exerciseRepositoryProvider,
            appComponentImpl.coroutineContextProvider,
            PronunciationViewModelFactory(
                pronunciationModule,
                fragmentInstance,
                ExerciseHelper(
                    appComponentImpl.eventTrackerProvider,
                    appComponentImpl.errorHandlerProvider,
                    appComponentImpl.exerciseStoreProvider,
                    appComponentImpl.sessionManagerProvider
                )
            ),
            PronunciationSoundViewModelFactory(
                pronunciationModule,
                fragmentInstance,
                AudioPlayer(
                    appComponentImpl.eventTrackerProvider,
                    appComponentImpl.errorHandlerProvider,
                    appComponentImpl.mediaPlayerProvider,
                    appComponentImpl.sessionManagerProvider
                )
            ),
            appComponentImpl.settingsRepositoryProvider,
            appComponentImpl.pronunciationCheckerProvider,
            appComponentImpl.speechRecognitionServiceProvider,
            appComponentImpl.exerciseFeedbackProvider,
            appComponentImpl.analyticsProvider,
            appComponentImpl.sessionManagerProvider,
            appComponentImpl.dateTimeProvider
        )
    }

    /**
     * target must be a PronunciationFragment or the cast throws. viewModel and lessonViewModel are
     * built from the constructor's fragment before the request manager and services are set.
     */
    override fun inject(target: Any) {
        val pronunciationFragment = target as PronunciationFragment
        pronunciationFragment.androidInjector = appComponentImpl.fragmentInjector()
        pronunciationFragment.snackbarManager = appComponentImpl.snackbarManagerProvider.get()
        pronunciationFragment.dialogManager = appComponentImpl.dialogManagerProvider.get()
        pronunciationFragment.viewModel = PronunciationFragmentViewModelProvider.providePronunciationFragmentViewModel(
            pronunciationModule,
            fragment,
            presenterFactory
        )
        pronunciationFragment.lessonViewModel = PronunciationActivityViewModelProvider.providePronunciationActivityViewModel(
            pronunciationModule,
            fragment,
            lessonViewModelFactory
        )
        // Runs on fragment ahead of the Glide request manager factory; keep it before that call.
        FragmentChecks.checkNotNull(fragment)
        pronunciationFragment.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(
            imageLoaderModule,
            fragment
        )
        // Fetched with get() on each inject, separately from the provider held by
        // presenterFactory.
        pronunciationFragment.speechRecognitionService = appComponentImpl.speechRecognitionServiceProvider.get()
        pronunciationFragment.appConfig = appComponentImpl.appConfigProvider.get()
        pronunciationFragment.dateTimeProvider = appComponentImpl.dateTimeProvider.get()
    }
}
