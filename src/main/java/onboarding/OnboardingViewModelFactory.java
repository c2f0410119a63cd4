package onboarding;

import app.settings.SettingsRepositoryFactory;

import usersettings.UserSettingsRepository;
import usersettings.UserSettingsRepositoryFactory;

import legacy.RexUserSync;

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

import lesson.LessonRepository;

import auth.Authenticator;
import auth.DeviceRegister;
import auth.DeviceRegisterProvider;

import user.repository.UserRepository;

import com.belriria.student.feature.onboarding.OnboardingViewModelImpl;

/**
 * Each get() builds a new OnboardingViewModelImpl from freshly resolved dependencies.
 */
public final class OnboardingViewModelFactory implements fc.b_2 {
    private final fc.d_2<AppLocaleController> appLocaleControllerProvider;
    private final fc.d_2<AppSettingsRepository> appSettingsRepositoryProvider;
    private final fc.d_2<Authenticator> authenticatorProvider;
    private final fc.d_2<ClassroomRepository> classroomRepositoryProvider;
    private final fc.d_2<CrashReporter> crashlyticsProvider;
    private final fc.d_2<DeviceRegister> deviceRegisterProvider;
    private final fc.d_2<EventBus> eventBusProvider;
    private final fc.d_2<RexUserSync> legacyMigratorProvider;
    private final fc.d_2<LessonRepository> lessonRepositoryProvider;
    private final fc.d_2<SettingsStore> analyticsProvider;
    private final fc.d_2<NotificationRepository> notificationRepositoryProvider;
    private final fc.d_2<Integer> osVersionProvider;
    private final fc.d_2<String> systemLanguageCodeProvider;
    private final fc.d_2<UserRepository> userRepositoryProvider;
    private final fc.d_2<KidsCourseFlagUpdater> kidsCourseFlagUpdaterProvider;
    private final fc.d_2<UserSettingsRepository> userSettingsRepositoryProvider;

    /**
     * Four factory-typed parameters are narrowed to fc.d_2 in the body. The others already arrive
     * as fc.d_2 or, like OsVersionFactory and LanguageCodeFactory, assign to it directly.
     */
    public OnboardingViewModelFactory(fc.d_2<CrashReporter> crashlyticsProvider, fc.d_2<UserRepository> userRepositoryProvider, fc.d_2<Authenticator> authenticatorProvider, DeviceRegisterProvider deviceRegisterProvider, fc.d_2<SettingsStore> analyticsProvider, SettingsRepositoryFactory appSettingsRepositoryProvider, UserSettingsRepositoryFactory userSettingsRepositoryProvider, KidsCourseFlagUpdaterProvider kidsCourseFlagUpdaterProvider, fc.d_2<NotificationRepository> notificationRepositoryProvider, OsVersionFactory osVersionProvider, fc.d_2<LessonRepository> lessonRepositoryProvider, fc.d_2<ClassroomRepository> classroomRepositoryProvider, fc.d_2<EventBus> eventBusProvider, fc.d_2<RexUserSync> legacyMigratorProvider, fc.d_2<AppLocaleController> appLocaleControllerProvider, LanguageCodeFactory systemLanguageCodeProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.authenticatorProvider = authenticatorProvider;
        // At runtime the raw cast checks only against fc.d_2, not the type argument, so a factory
        // yielding another type fails only when get() runs.
        this.deviceRegisterProvider = (fc.d_2<DeviceRegister>) (fc.d_2) deviceRegisterProvider;
        this.analyticsProvider = analyticsProvider;
        // This is the same unchecked narrowing as for the device register, used here for both
        // settings repositories.
        this.appSettingsRepositoryProvider = (fc.d_2<AppSettingsRepository>) (fc.d_2) appSettingsRepositoryProvider;
        this.userSettingsRepositoryProvider = (fc.d_2<UserSettingsRepository>) (fc.d_2) userSettingsRepositoryProvider;
        // This is the same unchecked narrowing, used for the kids course flag updater.
        this.kidsCourseFlagUpdaterProvider = (fc.d_2<KidsCourseFlagUpdater>) (fc.d_2) kidsCourseFlagUpdaterProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.osVersionProvider = osVersionProvider;
        this.lessonRepositoryProvider = lessonRepositoryProvider;
        this.classroomRepositoryProvider = classroomRepositoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.legacyMigratorProvider = legacyMigratorProvider;
        this.appLocaleControllerProvider = appLocaleControllerProvider;
        this.systemLanguageCodeProvider = systemLanguageCodeProvider;
    }

    /**
     * The OS version is unboxed with intValue(), so a null Integer from its provider throws
     * NullPointerException here. Argument order must match OnboardingViewModelImpl's constructor.
     */
    @Override
    public Object get() {
        // The language code is handed over as its provider, not as a resolved value.
        return new OnboardingViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.authenticatorProvider.get(), this.deviceRegisterProvider.get(), this.analyticsProvider.get(), this.appSettingsRepositoryProvider.get(), this.userSettingsRepositoryProvider.get(), this.kidsCourseFlagUpdaterProvider.get(), this.notificationRepositoryProvider.get(), this.osVersionProvider.get().intValue(), this.lessonRepositoryProvider.get(), this.classroomRepositoryProvider.get(), this.eventBusProvider.get(), this.legacyMigratorProvider.get(), this.appLocaleControllerProvider.get(), this.systemLanguageCodeProvider);
    }
}
