/*
 * Injects one PracticeExpressionsFragment. The constructor reads eight providers from the app
 * component and builds a single PracticeExpressionsPresenter. inject sets the Android injector
 * through DaggerFragment_MembersInjector, then the view model factory and navigator, and finally
 * the view model from PracticeModuleProvider using the stored PracticeModule, the stored fragment
 * and that presenter. The presenter lives as long as this subcomponent, so injecting again through
 * the same instance reuses it.
 */
package app.di.subcomponents;

import time.DateTimeProvider;
import app.core.time.ExpressionsViewModel;
import app.di.PracticeModule;
import app.di.PracticeModuleProvider;
import app.expression.ExpressionRepository;
import javax.inject.Provider;
import app.practice.coroutines.PracticeExpressionsPresenter;
import analytics2.SettingsStore;
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import flavor.Flavor;
import dagger.android.support.DaggerFragment_MembersInjector;
import user.repository.UserRepository;
import vibration.Vibrator2;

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

    Provider<CrashReporter> provider = appComponent.crashReporter;
    Provider<UserRepository> provider1 = appComponent.userRepository;
    Provider<DateTimeProvider> provider2 = appComponent.dateTimeProvider;
    Provider<ExpressionsViewModel> provider3 = appComponent.expressionsViewModel;
    Provider<Flavor> provider4 = appComponent.flavor;
    Provider<ExpressionRepository> provider5 = appComponent.expressionRepository;
    Provider<SettingsStore> provider6 = appComponent.settingsStore;
    Provider<? extends Vibrator2> provider7 = appComponent.vibrator;

    // All eight arguments are providers, passed in the order the locals are numbered: crash
    // reporter, user repository, date-time, expressions view model, flavor, expression repository,
    // settings store, vibrator.
    this.practiceExpressionsPresenter = new PracticeExpressionsPresenter(provider, provider1,
    provider2, provider3, provider4, provider5, provider6, provider7);
  }

  @Override
  public void inject(Object varInstance) {
    // The cast throws ClassCastException for any other type.
    PracticeExpressionsFragment injectMembersInstance = (PracticeExpressionsFragment) varInstance;
    DaggerFragment_MembersInjector.injectAndroidInjector(injectMembersInstance, appComponentImpl.fragmentInjector());
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // Uses the stored fragment, not varInstance.
    injectMembersInstance.viewModel = PracticeModuleProvider.provideViewModel(practiceModule,fragment,practiceExpressionsPresenter);
  }
}
