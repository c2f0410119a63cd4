/*
 * Wires a LessonResultSummaryFragment and takes no module. The constructor builds a
 * DrariNexViewModelFactory from the wrapped fragment and ProfileDependencies, and folds it with
 * AppComponent dependencies into one LessonViewModelFactory. inject sets the fragment's shared
 * fields and gets viewModel from a static provider given the captured fragment and that factory.
 * It then fills the animation runners and the audio player from AppComponent and finally sets the
 * session source id.
 */
package app.di.subcomponents;

import app.di.LessonResultSummaryViewModelFactory;
import app.di.DrariNexViewModelFactory;
import app.dropdown.ProfileDependencies;
import app.drarinex.evaluation.LessonViewModelFactory;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LessonResultSummarySubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final LessonResultSummarySubcomponent lessonResultSummaryFragmentSubcomponentImpl = this;

  private final LessonResultSummaryFragment instance2;

  public final LessonViewModelFactory lessonEvaluationViewModelFactory;

  public LessonResultSummarySubcomponent(AppComponent appComponentImpl,
      LessonResultSummaryFragment instance2) {
    this.appComponentImpl = appComponentImpl;
    this.instance2 = instance2;
    // Wraps the fragment captured at creation so DrariNexViewModelFactory can receive it
    // along with the profile dependencies.
    InstanceFactory fragmentInstance = (InstanceFactory) InstanceFactory.create(instance2);
    ProfileDependencies profileDependencies = new ProfileDependencies(appComponentImpl.crashReporter, appComponentImpl.userRepository);
    DrariNexViewModelFactory drariNexViewModelFactory = new DrariNexViewModelFactory(fragmentInstance, profileDependencies);
    // rawResourceUri is passed here as the provider itself and read again in inject with get(), so
    // the factory and the fragment both draw on the same AppComponent source.
    lessonEvaluationViewModelFactory = new LessonViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.lessonRepository, appComponentImpl.settingsStore, appComponentImpl.vibrator, drariNexViewModelFactory, appComponentImpl.audioPlayer, appComponentImpl.rawResourceUri);
  }

  @Override
  public void inject(Object arg0) {
    LessonResultSummaryFragment fragment = (LessonResultSummaryFragment) arg0;
    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.fragmentInjector());
    fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    fragment.navigator = appComponentImpl.navigatorProvider.get();
    fragment.viewModel = LessonResultSummaryViewModelFactory.provideViewModel(instance2, lessonEvaluationViewModelFactory);
    // animationRunner is filled from notificationResultsHandlerProvider and
    // suspendedAnimationRunner from animationLauncher; match these fields by their sources in this
    // code, not by name.
    fragment.animationRunner = appComponentImpl.notificationResultsHandlerProvider.get();
    fragment.suspendedAnimationRunner = appComponentImpl.animationLauncher.get();
    fragment.audioPlayer = appComponentImpl.audioPlayer.get();
    // Set through a setter rather than a field, after all other fields, with the value read once
    // per inject call.
    fragment.setSessionSourceId(appComponentImpl.rawResourceUri.get());
  }
}
