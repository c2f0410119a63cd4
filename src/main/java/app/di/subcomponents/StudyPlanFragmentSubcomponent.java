/*
 * Injects one StudyPlanFragment with two collaborators. The constructor reads providers and
 * factories from the app component and builds, once each, a SubscriptionViewModelFactory held in
 * studyPlanPresenter and an OnboardingViewModelFactory held in studyPlanController. inject sets
 * the Android injector, view model factory and navigator. It then passes the stored module and
 * fragment with the first object to StudyPlanModuleProvider for the view model, and with the
 * second to StudyPlanControllerProvider for the controller.
 */
package app.di.subcomponents;

import app.di.LanguageCodeFactory;
import app.di.OsVersionFactory;
import app.di.StudyPlanControllerProvider;
import app.di.StudyPlanModule;
import app.di.StudyPlanModuleProvider;
import javax.inject.Provider;
import app.notification.repository.NotificationRepository;
import app.ui.listeners.SubscriptionViewModelFactory;
import app.settings.SettingsRepositoryFactory;
import usersettings.UserSettingsRepositoryFactory;
import analytics2.SettingsStore;
import auth.DeviceRegisterProvider;
import auth.Authenticator;
import classroom.ClassroomRepository;
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import eventbus.EventBus;
import app.lesson4.LessonRepository;
import locale.AppLocaleController;
import onboarding.OnboardingViewModelFactory;
import subscription.PurchaseManager;
import resources.ResourceProvider;
import user.repository.UserRepository;
import userflag.KidsCourseFlagUpdaterProvider;
import migration.RexUserSync;
import vibration.Vibrator2;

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

    // Crash reporter, user repository, purchase manager, settings store (provider3) and event bus (provider5) feed
    // both objects below. The remaining locals feed only one of them.
    Provider<CrashReporter> provider = appComponent.crashReporter;
    Provider<UserRepository> provider1 = appComponent.userRepository;
    // The purchase manager is the third argument to the SubscriptionViewModelFactory but the last
    // of seventeen for the OnboardingViewModelFactory.
    Provider<PurchaseManager> provider2 = appComponent.purchaseManager;
    Provider<SettingsStore> provider3 = appComponent.settingsStore;
    Provider<ResourceProvider> provider4 = appComponent.resourceProvider;
    Provider<EventBus> provider5 = appComponent.eventBus;
    // A method reference that adapts the app component's vibrator to a Provider of Vibrator2. The
    // receiver is read once, here, and each get on the new provider calls its get.
    Provider<Vibrator2> provider6 = appComponent.vibrator::get;

    // Seven arguments, in the order the locals are numbered, from provider through provider6.
    this.studyPlanPresenter = new SubscriptionViewModelFactory(provider, provider1, provider2, provider3, provider4, provider5, provider6);

    // The authenticator and device register go third and fourth in the onboarding constructor,
    // directly after the crash reporter and user repository.
    Provider<Authenticator> provider7 = appComponent.authenticator;
    DeviceRegisterProvider provider8 = appComponent.deviceRegister;
    SettingsRepositoryFactory provider9 = appComponent.settingsRepositoryFactory;
    UserSettingsRepositoryFactory provider10 = appComponent.userSettingsRepository;
    KidsCourseFlagUpdaterProvider provider11 = appComponent.kidsCourseFlagUpdater;
    Provider<NotificationRepository> provider12 = appComponent.notificationRepository;
    OsVersionFactory provider13 = appComponent.osVersion;
    Provider<LessonRepository> provider14 = appComponent.lessonRepository;
    Provider<ClassroomRepository> provider15 = appComponent.classroomRepository;
    Provider<RexUserSync> provider16 = appComponent.rexUserSync;
    Provider<AppLocaleController> provider17 = appComponent.appLocaleController;
    LanguageCodeFactory provider18 = appComponent.languageCodeFactory;

    // Seventeen positional arguments whose order does not follow the numbering of the locals:
    // settings store is fifth and event bus thirteenth.
    this.studyPlanController = new OnboardingViewModelFactory(provider, provider1, provider7, provider8, provider3 ,
        provider9, provider10, provider11, provider12, provider13,
        provider14, provider15, provider5, provider16, provider17, provider18, provider2);
  }

  @Override
  public void inject(Object varInstance) {
    // Throws ClassCastException when given anything but a StudyPlanFragment.
    StudyPlanFragment injectMembersInstance = (StudyPlanFragment) varInstance;
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(injectMembersInstance, appComponentImpl.fragmentInjector());
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // The view model is built from the SubscriptionViewModelFactory, and the controller on the
    // next line from the OnboardingViewModelFactory. Both use the stored fragment rather than
    // varInstance.
    injectMembersInstance.viewModel = StudyPlanModuleProvider.provideViewModel(studyPlanModule, fragment, studyPlanPresenter);
    injectMembersInstance.controller = StudyPlanControllerProvider.provideController(studyPlanModule, fragment, studyPlanController);
  }
}
