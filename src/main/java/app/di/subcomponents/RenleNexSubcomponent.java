/*
 * Wires a RenleNexFragment. The constructor builds two objects once per subcomponent: a
 * LessonTranscriptViewModel, and a LessonViewModelFactory whose arguments mix AppComponent fields
 * with two raw-resource-uri objects made from AppComponent's app module. inject then copies shared
 * objects from AppComponent into the fragment. It obtains viewModel and sharedViewModel from two
 * static factory methods using the module and the fragment captured at creation.
 */
package app.di.subcomponents;

import app.di.RenleNexModule;
import app.di.RenleNexViewModelFactory;
import app.di.RenleNexViewModelFactory2;
import app.lesson4.LessonViewModelFactory;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment;
import dagger.android.AndroidInjector;
import javax.inject.Provider;
import app.di.RawResourceUriFactory;
import app.di.RawResourceUriProvider2;
import dagger.android.support.DaggerFragment_MembersInjector;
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
    // A single transcript view model per subcomponent; every inject call on it passes this same
    // instance on.
    renleNexViewModel = new LessonTranscriptViewModel(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.expressionRepository, appComponentImpl.dateTimeProvider);
    // RawResourceUriFactory and RawResourceUriProvider2 are built fresh on each construction from
    // the app module; the raw Provider casts skip generic checks, so a mismatched type fails only
    // when its value is used.
    lessonViewModelFactory = new LessonViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.lessonRepository, appComponentImpl.audioPlayer, appComponentImpl.userSettingsRepository, appComponentImpl.settingsRepositoryFactory, new RawResourceUriFactory(AppComponent.getAppModule(appComponentImpl)), new RawResourceUriProvider2(AppComponent.getAppModule(appComponentImpl)), appComponentImpl.expressionsViewModel, appComponentImpl.settingsStore, appComponentImpl.lowVolumeMonitor, appComponentImpl.clock, (Provider) appComponentImpl.workManagerHolder, appComponentImpl.streakCountDownScheduler, (Provider) appComponentImpl.vibrator);
  }

  @Override
  public void inject(Object arg0) {
    RenleNexFragment fragment = (RenleNexFragment) arg0;
    // Gives the fragment the AndroidInjector it uses for its own child fragments, through the
    // members injector.
    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.fragmentInjector());
    fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    fragment.navigator = appComponentImpl.navigatorProvider.get();
    // viewModel comes from RenleNexViewModelFactory2 with the transcript view model.
    // presenter comes from RenleNexViewModelFactory with lessonViewModelFactory. Both use
    // instance2, not arg0.
    fragment.viewModel = RenleNexViewModelFactory2.provideRenleNexViewModel(renleNexModule, instance2, renleNexViewModel);
    fragment.sharedViewModel = RenleNexViewModelFactory.provideRenleNexViewModel(renleNexModule, instance2, lessonViewModelFactory);
  }

}
