/*
 * Injects one LanguageChooserFragment. Rather than building a presenter, the constructor stores
 * the Provider of LanguageChooserViewModelImpl that the app component returns. inject first sets
 * the Android injector, view model factory and navigator. It then passes that provider, the stored
 * MiscModule and the stored fragment to LanguageChooserViewModelFactory.
 */
package app.di.subcomponents;

import app.di.LanguageChooserViewModelFactory;
import app.di.MiscModule;
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl;
import javax.inject.Provider;
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

public final class LanguageChooserFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final MiscModule languageChooserModule;

  private final LanguageChooserFragment fragment;

  private final LanguageChooserFragmentSubcomponent languageChooserFragmentSubcomponentImpl = this;

  public final Provider<LanguageChooserViewModelImpl> languageChooserPresenter;

  public LanguageChooserFragmentSubcomponent(AppComponent appComponent,
      MiscModule languageChooserModuleParam, LanguageChooserFragment languageChooserFragmentParam) {
    this.appComponentImpl = appComponent;
    this.languageChooserModule = languageChooserModuleParam;
    this.fragment = languageChooserFragmentParam;

    // getLanguageChooserViewModel is called once, here. The provider it returns is passed on
    // unresolved, so LanguageChooserViewModelFactory decides when, and how often, get is called.
    this.languageChooserPresenter = appComponent.getLanguageChooserViewModel();
  }

  @Override
  public void inject(Object varInstance) {
    LanguageChooserFragment injectMembersInstance = (LanguageChooserFragment) varInstance;
    // Sets the Android injector through DaggerFragment_MembersInjector, using the app component's
    // fragment injector.
    DaggerFragment_MembersInjector.injectAndroidInjector(injectMembersInstance, appComponentImpl.fragmentInjector());
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // Uses the stored fragment, not varInstance.
    injectMembersInstance.languageChooserViewModel = LanguageChooserViewModelFactory.provideViewModel(languageChooserModule,fragment,languageChooserPresenter);
  }
}
