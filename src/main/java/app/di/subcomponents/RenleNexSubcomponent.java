package app.di.subcomponents;

import app.di.RenleNexModule;
import app.di.RenleNexViewModelFactory;
import app.di.RenleNexViewModelFactory2;
import app.lesson4.LessonViewModelFactory;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment;
import dagger.android.AndroidInjector;
import injection.Provider;
import transcript.LessonTranscriptViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RenleNexSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final RenleNexModule renleNexModule;

  private final RenleNexSubcomponent renleNexFragmentSubcomponentImpl = this;

  private final RenleNexFragment instance2;

  public final LessonTranscriptViewModel renleNexViewModel;

  public final LessonViewModelFactory lessonViewModelFactory;

  public RenleNexSubcomponent(AppComponent appComponentImpl,
      RenleNexModule renleNexModule, RenleNexFragment instance2) {
    this.appComponentImpl = appComponentImpl;
    this.renleNexModule = renleNexModule;
    this.instance2 = instance2;
    renleNexViewModel = new LessonTranscriptViewModel(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.expressionRepositoryProvider, appComponentImpl.provideDateTimeProvider);
    // Same argument order as in DragAndDropSubcomponent, so keep both in step. The raw Provider
    // casts remove generic type checks, so a provider of the wrong type fails only when it is
    // read.
    lessonViewModelFactory = new LessonViewModelFactory(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.lessonRepositoryProvider, appComponentImpl.audioPlayerProvider, (Provider) appComponentImpl.analyticsProvider, (Provider) appComponentImpl.settingsRepositoryFactory, appComponentImpl.providesSourceLanguageProvider, appComponentImpl.providesTargetLanguageProvider, appComponentImpl.expressionsViewModelProvider, appComponentImpl.settingsStoreProvider, appComponentImpl.lowVolumeMonitorProvider, appComponentImpl.clockProvider, appComponentImpl.provideSessionTrackerProvider, (Provider) appComponentImpl.streakCountDownFactoryProvider, appComponentImpl.vibrator3Provider);
  }

  @Override
  public void inject(Object arg0) {
    RenleNexFragment fragment = (RenleNexFragment) arg0;
    fragment.androidInjector = appComponentImpl.dispatchingAndroidInjector();
    fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    fragment.navigator = appComponentImpl.navigatorProvider.get();
    // viewModel comes from RenleNexViewModelFactory2 with the transcript view model.
    // presenter comes from RenleNexViewModelFactory with lessonViewModelFactory. Both use
    // instance2, not arg0.
    fragment.viewModel = RenleNexViewModelFactory2.provideRenleNexViewModel(renleNexModule, instance2, renleNexViewModel);
    fragment.presenter = RenleNexViewModelFactory.provideRenleNexViewModel(renleNexModule, instance2, lessonViewModelFactory);
  }

}
