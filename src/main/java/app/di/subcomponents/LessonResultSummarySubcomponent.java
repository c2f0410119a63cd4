package app.di.subcomponents;

import app.di.LessonResultSummaryViewModelFactory;
import app.di.DrariNexViewModelFactory;
import app.dropdown.ProfileDependencies;
import app.drarinex.evaluation.LessonEvaluationViewModelFactory;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment;
import dagger.android.AndroidInjector;
import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LessonResultSummarySubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final LessonResultSummarySubcomponent lessonResultSummaryFragmentSubcomponentImpl = this;

  private final LessonResultSummaryFragment instance2;

  public final LessonEvaluationViewModelFactory lessonEvaluationViewModelFactory;

  public LessonResultSummarySubcomponent(AppComponent appComponentImpl,
      LessonResultSummaryFragment instance2) {
    this.appComponentImpl = appComponentImpl;
    this.instance2 = instance2;
    // Wraps the fragment captured at creation so DrariNexViewModelFactory can receive it
    // along with the profile dependencies.
    InstanceFactory fragmentInstance = InstanceFactory.create(instance2);
    ProfileDependencies profileDependencies = new ProfileDependencies(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider);
    DrariNexViewModelFactory drariNexViewModelFactory = new DrariNexViewModelFactory(fragmentInstance, profileDependencies);
    lessonEvaluationViewModelFactory = new LessonEvaluationViewModelFactory(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.lessonRepositoryProvider, appComponentImpl.settingsStoreProvider, appComponentImpl.vibrator3Provider, drariNexViewModelFactory, appComponentImpl.audioPlayerProvider, appComponentImpl.providesSessionSourceIdProvider);
  }

  @Override
  public void inject(Object arg0) {
    LessonResultSummaryFragment fragment = (LessonResultSummaryFragment) arg0;
    fragment.androidInjector = appComponentImpl.dispatchingAndroidInjector();
    fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    fragment.navigator = appComponentImpl.navigatorProvider.get();
    // Built from instance2, the fragment given at creation, not from arg0. Injecting another
    // fragment still ties its view model to the original one.
    fragment.viewModel = LessonResultSummaryViewModelFactory.provideViewModel(instance2, lessonEvaluationViewModelFactory);
    fragment.animationRunner = appComponentImpl.provideLottieAnimationRunnerProvider.get();
    fragment.suspendedAnimationRunner = appComponentImpl.suspendedAnimationRunnerProvider.get();
    fragment.audioPlayer = appComponentImpl.audioPlayerProvider.get();
    fragment.sessionSourceId = appComponentImpl.providesSessionSourceIdProvider.get();
  }
}
