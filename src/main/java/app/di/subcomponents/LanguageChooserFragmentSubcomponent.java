package app.di.subcomponents;

import app.di.LanguageChooserViewModelFactory;
import app.di.LocaleStringFactory;
import app.di.MiscModule;
import app.dashboard.languagechooser.LanguageChooserPresenter;
import app.inject.Provider;
import app.settings.SettingsRepositoryFactory;
import analytics.Analytics;
import analytics2.SettingsStore;
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import resource.ResourceProvider;
import user.repository.UserRepository;
import vibration.Vibrator2;

/**
 * Member injector for one LanguageChooserFragment. It is built with a MiscModule held under the
 * name languageChooserModule.
 */
public final class LanguageChooserFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final MiscModule languageChooserModule;

  private final LanguageChooserFragment fragment;

  private final LanguageChooserFragmentSubcomponent languageChooserFragmentSubcomponentImpl = this;

  public final LanguageChooserPresenter languageChooserPresenter;

  public LanguageChooserFragmentSubcomponent(AppComponent appComponent,
      MiscModule languageChooserModuleParam, LanguageChooserFragment languageChooserFragmentParam) {
    this.appComponentImpl = appComponent;
    this.languageChooserModule = languageChooserModuleParam;
    this.fragment = languageChooserFragmentParam;

    Provider<CrashReporter> provider = appComponent.crashReporterProvider;
    Provider<UserRepository> provider1 = appComponent.userRepositoryProvider;
    Provider<ResourceProvider> provider2 = appComponent.resourceProviderProvider;
    SettingsRepositoryFactory provider3 = appComponent.settingsRepositoryFactory;
    LocaleStringFactory provider4 = appComponent.localeStringFactory;
    Provider<SettingsStore> provider5 = appComponent.settingsStoreProvider;
    Provider<Vibrator2> provider6 = appComponent.vibratorProvider;
    Analytics provider7 = appComponent.analytics;

    // Eight positional arguments in the order of the locals above. Analytics is a plain value and
    // goes last. The rest are providers left unresolved.
    this.languageChooserPresenter = new LanguageChooserPresenter(provider, provider1, provider2, provider3,
    provider4, provider5, provider6, provider7);
  }

  @Override
  public void inject(Object varInstance) {
    LanguageChooserFragment injectMembersInstance = (LanguageChooserFragment) varInstance;
    injectMembersInstance.childFragmentInjector = appComponentImpl.fragmentInjector();
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // Built against the fragment captured at construction, not the injected instance. The
    // presenter is the one created in the constructor and reused on every inject call.
    injectMembersInstance.languageChooserViewModel = LanguageChooserViewModelFactory.provideViewModel(languageChooserModule,fragment,languageChooserPresenter);
  }
}
