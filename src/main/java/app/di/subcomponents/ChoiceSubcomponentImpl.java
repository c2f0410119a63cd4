package app.di.subcomponents;

import app.di.ChoiceModule;
import app.di.ChoiceViewModelFactory;
import com.belriria.student.feature.choice_dialog.ChoiceFragment;
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl;
import dagger.android.AndroidInjector;
import javax.inject.Provider;

/**
 * Injector for one ChoiceFragment. Its view model, kept in the fragment's store, is built from the
 * root's parts (user and settings repositories, lesson timer, authenticator, widget and streak
 * schedulers, vibrator) and the speech service's package.
 */
public final class ChoiceSubcomponentImpl implements AndroidInjector<ChoiceFragment> {
  private final AppComponent appComponentImpl;

  private final ChoiceModule choiceModule;

  private final ChoiceFragment choiceFragment;

  public final Provider<ChoiceViewModelImpl> choiceViewModelProvider;

  public ChoiceSubcomponentImpl(AppComponent appComponentImpl, ChoiceModule choiceModuleParam,
      ChoiceFragment choiceFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.choiceModule = choiceModuleParam;
    this.choiceFragment = choiceFragmentParam;
    this.choiceViewModelProvider = () -> new ChoiceViewModelImpl(appComponentImpl.crashReporter.get(),
        appComponentImpl.userRepository.get(), appComponentImpl.userSettingsRepository.get(),
        appComponentImpl.expressionsViewModel.get(), appComponentImpl.speechServicePackage.get(),
        appComponentImpl.authenticator.get(), appComponentImpl.workManagerHolder.get(),
        appComponentImpl.streakCountDownScheduler.get(), appComponentImpl.vibrator.get());
  }

  @Override
  public void inject(ChoiceFragment instance) {
    instance.mChildFragmentInjector = appComponentImpl.fragmentInjector();
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // The view model is resolved against the module and fragment stored at construction.
    instance.viewModel = ChoiceViewModelFactory.provideChoiceViewModel(choiceModule, choiceFragment, choiceViewModelProvider);
  }
}
