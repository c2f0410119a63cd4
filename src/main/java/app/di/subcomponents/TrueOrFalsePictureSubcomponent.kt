/*
 * Supplies a TrueOrFalsePictureFragment with its dependencies. Construction builds a
 * LessonViewModelFactory and a presenter factory. The presenter factory nests a picture view model
 * factory with its ExerciseHelper and a sound view model factory with its AudioPlayer, both given
 * the same fragment value. inject sets the Android injector and two UI managers, then the lesson
 * view model, a Glide request manager and finally the picture view model, reusing both factories
 * on every call.
 */
package app.di.subcomponents

import app.di.GlideRequestManagerFactory
import app.di.ImageLoaderModule
import app.di.TrueOrFalsePictureActivityViewModelProvider
import app.di.TrueOrFalsePictureFragmentViewModelProvider
import app.di.TrueOrFalsePictureModule
import app.di.TrueOrFalsePictureSoundViewModelFactory
import app.di.TrueOrFalsePictureViewModelFactory
import app.lesson4.LessonViewModelFactory
import audioplayer.AudioPlayer
import audioplayer.ExerciseHelper
import checks.FragmentChecks
import com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture.TrueOrFalsePictureFragment
import dagger.android.AndroidInjector
import imagedescriptor.PresenterFactory

class TrueOrFalsePictureSubcomponent(
    private val appComponentImpl: AppComponent,
    private val trueOrFalsePictureModule: TrueOrFalsePictureModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val fragment: TrueOrFalsePictureFragment,
) : AndroidInjector<Any> {
    private val trueOrFalsePictureFragmentSubcomponentImpl = this

    /**
     * Takes fifteen provider fields from the app component, a different set from the
     * LessonViewModelFactory calls in the other subcomponents of this package. The arguments are
     * positional.
     */
    val viewModelFactory: LessonViewModelFactory = LessonViewModelFactory(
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
     * The property is typed with a star projection, so code reading it cannot rely on the
     * factory's type argument.
     */
    val presenterFactory: PresenterFactory<*> = run {
        // Both view model factories share one instance factory for the fragment
        val fragmentInstance = fc.c_2.a(fragment)
        // The arguments are positional: two nested view model factories, each with a helper built
        // here once, followed by settings, exercise feedback and session providers.
        PresenterFactory(
            appComponentImpl.eventTrackerProvider,
            appComponentImpl.errorHandlerProvider,
            appComponentImpl.exerciseRepositoryProvider,
            appComponentImpl.coroutineContextProvider,
            TrueOrFalsePictureViewModelFactory(
                trueOrFalsePictureModule,
                fragmentInstance,
                ExerciseHelper(
                    appComponentImpl.eventTrackerProvider,
                    appComponentImpl.errorHandlerProvider,
                    appComponentImpl.exerciseStoreProvider,
                    appComponentImpl.sessionManagerProvider
                )
            ),
            TrueOrFalsePictureSoundViewModelFactory(
                trueOrFalsePictureModule,
                fragmentInstance,
                AudioPlayer(
                    appComponentImpl.eventTrackerProvider,
                    appComponentImpl.errorHandlerProvider,
                    appComponentImpl.mediaPlayerProvider,
                    appComponentImpl.sessionManagerProvider
                )
            ),
            appComponentImpl.settingsRepositoryProvider,
            appComponentImpl.exerciseFeedbackProvider,
            appComponentImpl.sessionManagerProvider
        )
    }

    override fun inject(target: Any) {
        // target must be a TrueOrFalsePictureFragment or the cast throws ClassCastException. Only
        // its fields are written, while view models and Glide use the constructor's fragment.
        val trueOrFalsePictureFragment = target as TrueOrFalsePictureFragment
        // Assigned directly from fragmentInjector, rather than through the DaggerFragment members
        // injector that some other subcomponents here call.
        trueOrFalsePictureFragment.androidInjector = appComponentImpl.fragmentInjector()
        trueOrFalsePictureFragment.snackbarManager = appComponentImpl.snackbarManagerProvider.get()
        trueOrFalsePictureFragment.dialogManager = appComponentImpl.dialogManagerProvider.get()
        // The lesson view model is set before the request manager and the picture view model. It
        // is built from viewModelFactory through the module's provider method.
        trueOrFalsePictureFragment.lessonViewModel =
            TrueOrFalsePictureActivityViewModelProvider.provideTrueOrFalsePictureActivityViewModel(
                trueOrFalsePictureModule,
                fragment,
                viewModelFactory
            )
        FragmentChecks.checkNotNull(fragment)
        trueOrFalsePictureFragment.requestManager =
            GlideRequestManagerFactory.provideGlideRequestManager(
                imageLoaderModule,
                fragment
            )
        // Assigned last, from the presenter factory built once at construction.
        trueOrFalsePictureFragment.viewModel =
            TrueOrFalsePictureFragmentViewModelProvider.provideTrueOrFalsePictureViewModel(
                trueOrFalsePictureModule,
                fragment,
                presenterFactory
            )
    }
}
