/*
 * Wires a BlanksFragment's dependencies from the root AppComponent. The constructor stores the
 * root component, the BlanksModule and the fragment, then calls initialize, which builds two
 * factories from the root's providers: an exercise factory for the fragment's own view model and a
 * lesson factory for its shared view model. The constructor must finish before inject runs,
 * because inject reads both factories. View models are resolved against the module and fragment
 * given to the constructor, not the instance passed to inject.
 */
package app.di.subcomponents;

import app.di.BlanksActivityViewModelFactory;
import app.di.BlanksModule;
import app.di.BlanksPresenterFactory;
import app.di.BlanksViewModelFactory;
import app.di.BlanksViewModelProvider;
import app.lesson4.LessonViewModelFactory;
import app.speechinput.ChatbotRequestFactory;
import audioplayer.ExerciseHelper;
import blanks.ExerciseViewModelFactory;
import com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment;
import dagger.android.AndroidInjector;
import dagger.internal.InstanceFactory;
import dalsalix.DalsaLixModelFactory;

public final class BlanksFragmentSubcomponentImpl implements AndroidInjector<BlanksFragment> {
  private final AppComponent appComponentImpl;

  private final BlanksFragmentSubcomponentImpl blanksFragmentSubcomponentImpl = this;

  private BlanksModule blanksModule;

  private BlanksFragment blanksFragment;

  public BlanksFragmentSubcomponentImpl(AppComponent appComponentImpl, BlanksModule blanksModuleParam,
      BlanksFragment blanksFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.blanksModule = blanksModuleParam;
    this.blanksFragment = blanksFragmentParam;
    initialize(blanksModuleParam, blanksFragmentParam);
  }

  /**
   * Exercise view-model factory set once in initialize; it stays null until the constructor has
   * called initialize.
   */
  public ExerciseViewModelFactory presenter;

  public LessonViewModelFactory viewModelFactory;

  @SuppressWarnings("unchecked")
  private void initialize(final BlanksModule blanksModuleParam, final BlanksFragment blanksFragmentParam) {
    // The fragment is wrapped twice with InstanceFactory.create, once for the presenter factory
    // and once for the view-model provider. The speech recognizer adapter is reached through a
    // lambda, so its get() runs only when that supplier is asked. The raw Provider cast on the
    // vibrator is the unchecked conversion the method's annotation silences.
    this.presenter = new ExerciseViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, DalsaLixModelFactory::new, appComponentImpl.exerciseRepository, appComponentImpl.coroutineContextProvider, new BlanksPresenterFactory(blanksModuleParam, (InstanceFactory<BlanksFragment>) InstanceFactory.create(blanksFragmentParam), new ExerciseHelper(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.audioPlayer, appComponentImpl.vibrator)), appComponentImpl.settingsRepositoryFactory, new BlanksViewModelProvider(blanksModuleParam, (InstanceFactory<BlanksFragment>) InstanceFactory.create(blanksFragmentParam), new ChatbotRequestFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.chatHistory, () -> appComponentImpl.speechRecognizerAdapter.get())), (javax.inject.Provider) appComponentImpl.vibrator);
    // Both raw-resource URI parts take the AppModule through the static AppComponent.getAppModule
    // accessor. Every other argument is a root provider handed over as is, so nothing is read from
    // them here.
    this.viewModelFactory = new LessonViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.lessonRepository, appComponentImpl.audioPlayer, appComponentImpl.userSettingsRepository, appComponentImpl.settingsRepositoryFactory, new app.di.RawResourceUriFactory(AppComponent.getAppModule(appComponentImpl)), new app.di.RawResourceUriProvider2(AppComponent.getAppModule(appComponentImpl)), appComponentImpl.expressionsViewModel, appComponentImpl.settingsStore, appComponentImpl.lowVolumeMonitor, appComponentImpl.clock, (javax.inject.Provider) appComponentImpl.workManagerHolder, appComponentImpl.streakCountDownScheduler, (javax.inject.Provider) appComponentImpl.vibrator);
  }

  @Override
  public void inject(BlanksFragment fragment) {
    injectBlanksFragment(fragment);
  }

  private BlanksFragment injectBlanksFragment(BlanksFragment instance) {
    // Gives the fragment the root's fragment injector, so fragments nested inside it can be
    // injected in turn.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.fragmentInjector());
    // Both values are fetched from root providers on every inject call, not cached in this
    // injector.
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // Uses blanksModule and blanksFragment from the constructor; if inject got a different
    // fragment, its view model would still be tied to the constructor's fragment.
    instance.viewModel = BlanksViewModelFactory.providePresenter(blanksModule, blanksFragment, presenter);
    // The shared view model goes through the lesson factory built in initialize, separate from the
    // exercise factory used above.
    instance.sharedViewModel = BlanksActivityViewModelFactory.providePresenter(blanksModule, blanksFragment, viewModelFactory);
    return instance;
  }
}
