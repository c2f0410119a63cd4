/*
 * Supplies Dagger with the onboarding view model, built from seventeen dependencies. The
 * constructor only stores providers; get() then resolves sixteen of them in parameter order and
 * passes the results, plus the language-code provider itself, to the view model's constructor.
 * Since that one provider is not called here, reading the language code is left to the code that
 * receives it.
 */
package onboarding;

import subscription.PurchaseManager;

import app.settings.SettingsRepositoryFactory;

import usersettings.UserSettingsRepository;
import usersettings.UserSettingsRepositoryFactory;

import migration.RexUserSync;

import crash.CrashReporter;

import userflag.KidsCourseFlagUpdater;
import userflag.KidsCourseFlagUpdaterProvider;

import app.settings.AppSettingsRepository;

import analytics2.SettingsStore;

import app.di.LanguageCodeFactory;
import app.di.OsVersionFactory;

import locale.AppLocaleController;

import eventbus.EventBus;

import app.notification.repository.NotificationRepository;

import classroom.ClassroomRepository;

import app.lesson4.LessonRepository;

import auth.Authenticator;
import auth.DeviceRegister;
import auth.DeviceRegisterProvider;

import user.repository.UserRepository;

import com.belriria.student.feature.onboarding.OnboardingViewModelImpl;

public final class OnboardingViewModelFactory implements dagger.internal.Factory<OnboardingViewModelImpl> {
    private final javax.inject.Provider<AppLocaleController> appLocaleControllerProvider;
    private final javax.inject.Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    private final javax.inject.Provider<Authenticator> authenticatorProvider;
    private final javax.inject.Provider<ClassroomRepository> classroomRepositoryProvider;
    private final javax.inject.Provider<CrashReporter> crashlyticsProvider;
    /**
     * Filled from a DeviceRegisterProvider through an unchecked raw cast, so its type argument is
     * assumed, not verified.
     */
    private final javax.inject.Provider<DeviceRegister> deviceRegisterProvider;
    private final javax.inject.Provider<EventBus> eventBusProvider;
    private final javax.inject.Provider<RexUserSync> legacyMigratorProvider;
    private final javax.inject.Provider<LessonRepository> lessonRepositoryProvider;
    private final javax.inject.Provider<SettingsStore> analyticsProvider;
    private final javax.inject.Provider<NotificationRepository> notificationRepositoryProvider;
    /**
     * Unboxed with intValue() in get(), so a provider yielding null throws NullPointerException
     * when the view model is built.
     */
    private final javax.inject.Provider<Integer> osVersionProvider;
    /**
     * Holds the LanguageCodeFactory itself; no code in this class calls its get().
     */
    private final javax.inject.Provider<String> systemLanguageCodeProvider;
    private final javax.inject.Provider<UserRepository> userRepositoryProvider;
    /**
     * Like the two settings providers, filled from a factory through an unchecked cast.
     */
    private final javax.inject.Provider<KidsCourseFlagUpdater> kidsCourseFlagUpdaterProvider;
    private final javax.inject.Provider<UserSettingsRepository> userSettingsRepositoryProvider;
    /**
     * Last in both the parameter list and the view model's argument list, though the constructor
     * assigns it first.
     */
    private final javax.inject.Provider<PurchaseManager> purchaseManagerProvider;

    /**
     * Four factory-typed parameters are narrowed to javax.inject.Provider in the body. The others already arrive
     * as javax.inject.Provider or, like OsVersionFactory and LanguageCodeFactory, assign to it directly.
     */
    public OnboardingViewModelFactory(javax.inject.Provider<CrashReporter> crashlyticsProvider, javax.inject.Provider<UserRepository> userRepositoryProvider, javax.inject.Provider<Authenticator> authenticatorProvider, DeviceRegisterProvider deviceRegisterProvider, javax.inject.Provider<SettingsStore> analyticsProvider, SettingsRepositoryFactory appSettingsRepositoryProvider, UserSettingsRepositoryFactory userSettingsRepositoryProvider, KidsCourseFlagUpdaterProvider kidsCourseFlagUpdaterProvider, javax.inject.Provider<NotificationRepository> notificationRepositoryProvider, OsVersionFactory osVersionProvider, javax.inject.Provider<LessonRepository> lessonRepositoryProvider, javax.inject.Provider<ClassroomRepository> classroomRepositoryProvider, javax.inject.Provider<EventBus> eventBusProvider, javax.inject.Provider<RexUserSync> legacyMigratorProvider, javax.inject.Provider<AppLocaleController> appLocaleControllerProvider, LanguageCodeFactory systemLanguageCodeProvider,
            javax.inject.Provider<PurchaseManager> purchaseManagerProvider) {
        // Assignment order differs from parameter order; it has no effect, since each line only
        // stores a reference and calls nothing.
        this.purchaseManagerProvider = purchaseManagerProvider;
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.authenticatorProvider = authenticatorProvider;
        // At runtime the raw cast checks only against javax.inject.Provider, not the type argument, so a factory
        // yielding another type fails only when get() runs.
        this.deviceRegisterProvider = (javax.inject.Provider<DeviceRegister>) (javax.inject.Provider) deviceRegisterProvider;
        this.analyticsProvider = analyticsProvider;
        // Narrowed unchecked the same way as the device register, as are the next two lines.
        this.appSettingsRepositoryProvider = (javax.inject.Provider<AppSettingsRepository>) (javax.inject.Provider) appSettingsRepositoryProvider;
        this.userSettingsRepositoryProvider = (javax.inject.Provider<UserSettingsRepository>) (javax.inject.Provider) userSettingsRepositoryProvider;
        this.kidsCourseFlagUpdaterProvider = (javax.inject.Provider<KidsCourseFlagUpdater>) (javax.inject.Provider) kidsCourseFlagUpdaterProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        // OsVersionFactory is stored directly, without the raw cast used for the four factories
        // above.
        this.osVersionProvider = osVersionProvider;
        this.lessonRepositoryProvider = lessonRepositoryProvider;
        this.classroomRepositoryProvider = classroomRepositoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.legacyMigratorProvider = legacyMigratorProvider;
        this.appLocaleControllerProvider = appLocaleControllerProvider;
        this.systemLanguageCodeProvider = systemLanguageCodeProvider;
    }

    /**
     * Java evaluates these arguments left to right, so the providers run in parameter order; if
     * one throws, none after it is called and no view model is created. For example, a failing
     * authenticator provider in third position leaves the device register and every later provider
     * uncalled.
     */
    @Override
    public OnboardingViewModelImpl get() {
        // The language code is handed over as its provider, not as a resolved value.
        return new OnboardingViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.authenticatorProvider.get(), this.deviceRegisterProvider.get(), this.analyticsProvider.get(), this.appSettingsRepositoryProvider.get(), this.userSettingsRepositoryProvider.get(), this.kidsCourseFlagUpdaterProvider.get(), this.notificationRepositoryProvider.get(), this.osVersionProvider.get().intValue(), this.lessonRepositoryProvider.get(), this.classroomRepositoryProvider.get(), this.eventBusProvider.get(), this.legacyMigratorProvider.get(), this.appLocaleControllerProvider.get(), this.systemLanguageCodeProvider, this.purchaseManagerProvider.get());
    }
}
