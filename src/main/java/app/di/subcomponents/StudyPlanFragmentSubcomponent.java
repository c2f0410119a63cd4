package app.di.subcomponents;

import app.di.LanguageCodeFactory;
import app.di.SdkVersionProvider;
import app.di.StudyPlanControllerProvider;
import app.di.StudyPlanModule;
import app.di.StudyPlanModuleProvider;
import app.inject.Provider;
import app.notification.repository.NotificationRepository;
import app.ui.listeners.SubscriptionViewModelFactory;
import app.settings.SettingsRepositoryFactory;
import analytics.Analytics;
import analytics2.SettingsStore;
import auth.AuthServiceFactory;
import auth.Authenticator;
import classroom.ClassroomRepository;
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import eventbus.EventBus;
import lesson.LessonRepository;
import locale.AppLocaleController;
import onboarding.OnboardingViewModelFactory;
import purchase.PurchaseManager;
import resource.ResourceProvider;
import user.repository.UserRepository;
import userflag.UserFlagFactory;
import usersync.RexUserSync;
import vibration.Vibrator2;

/**
 * Member injector for one StudyPlanFragment. It builds two objects once at construction: a
 * SubscriptionViewModelFactory held as studyPlanPresenter and an OnboardingViewModelFactory held
 * as studyPlanController.
 */
public final class StudyPlanFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final StudyPlanModule studyPlanModule;

  private final StudyPlanFragment fragment;

  private final StudyPlanFragmentSubcomponent studyPlanFragmentSubcomponentImpl = this;

  public final SubscriptionViewModelFactory studyPlanPresenter;

  public final OnboardingViewModelFactory studyPlanController;

  public StudyPlanFragmentSubcomponent(AppComponent appComponent,
      StudyPlanModule studyPlanModuleParam, StudyPlanFragment studyPlanFragmentParam) {
    this.appComponentImpl = appComponent;
    this.studyPlanModule = studyPlanModuleParam;
    this.fragment = studyPlanFragmentParam;

    // Crash reporter, user repository, settings store (provider3) and event bus (provider5) feed
    // both objects below. The remaining locals feed only one of them.
    Provider<CrashReporter> provider = appComponent.crashReporterProvider;
    Provider<UserRepository> provider1 = appComponent.userRepositoryProvider;
    Provider<PurchaseManager> provider2 = appComponent.purchaseManagerProvider;
    Provider<SettingsStore> provider3 = appComponent.settingsStoreProvider;
    Provider<ResourceProvider> provider4 = appComponent.resourceProviderProvider;
    Provider<EventBus> provider5 = appComponent.eventBusProvider;
    Provider<Vibrator2> provider6 = appComponent.vibratorProvider;

    // Providers are passed unresolved, so nothing is fetched while the subcomponent is
    // constructed.
    this.studyPlanPresenter = new SubscriptionViewModelFactory(provider, provider1, provider2, provider3, provider4, provider5, provider6);

    Provider<Authenticator> provider7 = appComponent.authenticatorProvider;
    AuthServiceFactory provider8 = appComponent.authServiceFactory;
    SettingsRepositoryFactory provider9 = appComponent.settingsRepositoryFactory;
    Analytics provider10 = appComponent.analytics;
    UserFlagFactory provider11 = appComponent.userFlagFactory;
    Provider<NotificationRepository> provider12 = appComponent.notificationRepositoryProvider;
    SdkVersionProvider provider13 = appComponent.sdkVersionProvider;
    Provider<LessonRepository> provider14 = appComponent.lessonRepositoryProvider;
    Provider<ClassroomRepository> provider15 = appComponent.classroomRepositoryProvider;
    Provider<RexUserSync> provider16 = appComponent.rexUserSyncProvider;
    Provider<AppLocaleController> provider17 = appComponent.appLocaleControllerProvider;
    LanguageCodeFactory provider18 = appComponent.languageCodeFactory;

    // Sixteen positional arguments whose order does not follow the numbering of the locals:
    // settings store is fifth and event bus thirteenth.
    this.studyPlanController = new OnboardingViewModelFactory(provider, provider1, provider7, provider8, provider3 ,
        provider9, provider10, provider11, provider12, provider13,
        provider14, provider15, provider5, provider16, provider17, provider18);
  }

  @Override
  public void inject(Object varInstance) {
    StudyPlanFragment injectMembersInstance = (StudyPlanFragment) varInstance;
    injectMembersInstance.childFragmentInjector = appComponentImpl.fragmentInjector();
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // Comes straight from the app component, independent of the controller built in the
    // constructor.
    injectMembersInstance.onboardingViewModel = appComponentImpl.onboardingViewModelProvider.get();
    // The view model and the controller below are both built against the fragment captured at
    // construction, not the injected instance.
    injectMembersInstance.viewModel = StudyPlanModuleProvider.provideViewModel(studyPlanModule, fragment, studyPlanPresenter);
    injectMembersInstance.controller = StudyPlanControllerProvider.provideController(studyPlanModule, fragment, studyPlanController);
  }
}
