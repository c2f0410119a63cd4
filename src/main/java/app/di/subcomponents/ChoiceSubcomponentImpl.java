package app.di.subcomponents;

import app.choicedialog.ChoicePresenter;
import app.di.ChoiceModule;
import app.di.ChoiceViewModelFactory_ProvideChoiceViewModelFactory;
import com.belriria.student.feature.choice_dialog.ChoiceFragment;
import dagger.android.AndroidInjector;

/**
 * Injector for one ChoiceFragment. It builds a presenter from nine app-level dependencies and
 * exposes it as the fragment's view model.
 */
public final class ChoiceSubcomponentImpl implements AndroidInjector<ChoiceFragment> {
  private final AppComponent appComponentImpl;

  private final ChoiceSubcomponentImpl choiceFragmentSubcomponentImpl = this;

  private ChoiceModule choiceModule;

  private ChoiceFragment choiceFragment;

  public ChoiceSubcomponentImpl(AppComponent appComponentImpl, ChoiceModule choiceModuleParam,
      ChoiceFragment choiceFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.choiceModule = choiceModuleParam;
    this.choiceFragment = choiceFragmentParam;
    initialize(choiceModuleParam, choiceFragmentParam);
  }

  public ChoicePresenter presenter;

  @SuppressWarnings("unchecked")
  private void initialize(final ChoiceModule choiceModuleParam,
      final ChoiceFragment choiceFragmentParam) {
    // Created once per subcomponent. The streak countdown factory is passed as the component's
    // object, the rest mostly as providers.
    this.presenter = new ChoicePresenter(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.analytics, appComponentImpl.expressionsViewModelProvider, appComponentImpl.speechServicePackageProvider, appComponentImpl.authenticatorProvider, appComponentImpl.choiceRepositoryProvider, appComponentImpl.streakCountDownFactory, appComponentImpl.vibratorProvider);
  }

  @Override
  public void inject(ChoiceFragment fragment) {
    injectChoiceFragment(fragment);
  }

  /**
   * The view model is resolved against the module and fragment stored at construction, not against
   * instance.
   */
  private ChoiceFragment injectChoiceFragment(ChoiceFragment instance) {
    instance.childFragmentInjector = appComponentImpl.fragmentInjector();
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    instance.viewModel = ChoiceViewModelFactory_ProvideChoiceViewModelFactory.provideChoiceViewModel(choiceModule, choiceFragment, presenter);
    return instance;
  }
}
