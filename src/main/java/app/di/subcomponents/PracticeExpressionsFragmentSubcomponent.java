package app.di.subcomponents;

import time.DateTimeProvider;
import app.core.time.ExpressionsViewModel;
import app.di.PracticeModule;
import app.di.PracticeModuleProvider;
import app.expression.ExpressionRepository;
import app.inject.Provider;
import app.practice.coroutines.PracticeExpressionsPresenter;
import analytics2.SettingsStore;
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import practice.PracticeRepository;
import user.repository.UserRepository;
import vibration.Vibrator2;

/**
 * Member injector for one PracticeExpressionsFragment. Its presenter is built once at construction
 * and reused across inject calls.
 */
public final class PracticeExpressionsFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final PracticeModule practiceModule;

  private final PracticeExpressionsFragment fragment;

  private final PracticeExpressionsFragmentSubcomponent practiceExpressionsFragmentSubcomponentImpl = this;

  public final PracticeExpressionsPresenter practiceExpressionsPresenter;

  public PracticeExpressionsFragmentSubcomponent(AppComponent appComponent,
      PracticeModule practiceModuleParam, PracticeExpressionsFragment practiceExpressionsFragmentParam) {
    this.appComponentImpl = appComponent;
    this.practiceModule = practiceModuleParam;
    this.fragment = practiceExpressionsFragmentParam;

    Provider<CrashReporter> provider = appComponent.crashReporterProvider;
    Provider<UserRepository> provider1 = appComponent.userRepositoryProvider;
    Provider<DateTimeProvider> provider2 = appComponent.dateTimeProviderProvider;
    // This ExpressionsViewModel provider goes into the presenter as a dependency. It is separate
    // from the practiceExpressionsViewModel set in inject.
    Provider<ExpressionsViewModel> provider3 = appComponent.expressionsViewModelProvider;
    Provider<PracticeRepository> provider4 = appComponent.practiceRepositoryProvider;
    Provider<ExpressionRepository> provider5 = appComponent.expressionRepositoryProvider;
    Provider<SettingsStore> provider6 = appComponent.settingsStoreProvider;
    Provider<Vibrator2> provider7 = appComponent.vibratorProvider;

    // All eight dependencies are providers passed unresolved, in the order of the locals above.
    this.practiceExpressionsPresenter = new PracticeExpressionsPresenter(provider, provider1,
    provider2, provider3, provider4, provider5, provider6, provider7);
  }

  @Override
  public void inject(Object varInstance) {
    PracticeExpressionsFragment injectMembersInstance = (PracticeExpressionsFragment) varInstance;
    injectMembersInstance.childFragmentInjector = appComponentImpl.fragmentInjector();
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // Built against the fragment captured at construction, not the injected instance.
    injectMembersInstance.practiceExpressionsViewModel = PracticeModuleProvider.provideViewModel(practiceModule,fragment,practiceExpressionsPresenter);
  }
}
