/*
 * Injects an OnboardingActivity. The constructor builds one OnboardingViewModelFactory from many
 * shared app-component dependencies, spanning authentication, device registration, settings,
 * notifications, lessons, classroom, locale and purchases. inject then fills the activity's fields
 * from that factory and from app-wide providers. The activity captured at creation is what the
 * view-model provider receives.
 */
package app.di.subcomponents;

import com.belriria.student.feature.onboarding.OnboardingActivity;

import dagger.android.AndroidInjector;
import app.di.OnboardingActivityViewModelFactory;
import onboarding.OnboardingViewModelFactory;
import app.purchase.VerifyPendingPurchaseWorkScheduler;

public final class OnboardingActivitySubcomponentImpl implements AndroidInjector<Object> {
    private final OnboardingActivitySubcomponentImpl onboardingActivitySubcomponentImpl = this;
    private final AppComponent appComponentImpl;
    private final OnboardingActivity instance2;
    public final OnboardingViewModelFactory onboardingViewModelProvider;

    public OnboardingActivitySubcomponentImpl(AppComponent appComponentImpl, OnboardingActivity instance2) {
        this.appComponentImpl = appComponentImpl;
        this.instance2 = instance2;
        // Built once per subcomponent, so repeated inject calls reuse this factory and only the
        // view model call below runs again.
        this.onboardingViewModelProvider = new OnboardingViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.authenticator, appComponentImpl.deviceRegister, appComponentImpl.settingsStore, appComponentImpl.settingsRepositoryFactory, appComponentImpl.userSettingsRepository, appComponentImpl.kidsCourseFlagUpdater, appComponentImpl.notificationRepository, appComponentImpl.osVersion, appComponentImpl.lessonRepository, appComponentImpl.classroomRepository, appComponentImpl.eventBus, appComponentImpl.rexUserSync, appComponentImpl.appLocaleController, appComponentImpl.languageCodeFactory, appComponentImpl.purchaseManager);
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        OnboardingActivity activity = (OnboardingActivity) instance;
        activity.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        activity.navigator = this.appComponentImpl.navigatorProvider.get();
        // No module is involved here: the view model comes straight from instance2 and the factory
        // built in the constructor, so the injected activity must be the one this subcomponent was
        // created for.
        activity.viewModel = OnboardingActivityViewModelFactory.provideViewModel(this.instance2, this.onboardingViewModelProvider);
        activity.notificationHandler = this.appComponentImpl.notificationResultsHandlerProvider.get();
        activity.deeplinkProcessor = this.appComponentImpl.deeplinkProcessor.get();
        activity.appLocaleController = this.appComponentImpl.appLocaleController.get();
        activity.optionsProvider = this.appComponentImpl.optionsProvider.get();
        // deeplinkActionObserver comes from a method on the app component rather than from a
        // provider's get().
        activity.deeplinkActionObserver = this.appComponentImpl.deeplinkHandler();
        // A new VerifyPendingPurchaseWorkScheduler is made on each inject, wrapping the
        // application object returned by applicationProvider.
        activity.verifyPendingPurchaseWorkScheduler = new VerifyPendingPurchaseWorkScheduler(this.appComponentImpl.applicationProvider.get());
    }
}
