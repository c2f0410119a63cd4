/*
 * Builds a LearnViewModelImpl for the injection graph from sixteen dependency providers. The
 * constructor stores one provider per dependency. Four of them arrive as concrete factory classes
 * and are stored as generic providers. Each get() call asks every provider for its value and
 * passes all sixteen, in a fixed order, to a newly created view model. Nothing is cached between
 * calls, so the sharing of any dependency depends only on what each provider hands back.
 */
package app.dashboard.learn;

import engagement.UserEngagementController;
import engagement.UserEngagementControllerFactory;
import app.core.time.ExpressionsViewModel;
import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;

import analytics2.SettingsStore;

import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl;

import content.ContentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import flavor.Flavor;

import resources.ResourceProvider;

import subscription.PurchaseManager;

import app.lesson4.LessonRepository;

import crash.CrashReporter;

import time.DateTimeProvider;

import user.repository.UserRepository;

import userflag.KidsCourseFlagUpdater;
import userflag.KidsCourseFlagUpdaterProvider;

import eventbus.EventBus;

import vibration.Vibrator2;

import usersettings.UserSettingsRepository;
import usersettings.UserSettingsRepositoryFactory;

public final class LearnDashboardFactory implements Factory {
    /**
     * The fields are declared in a different order from the constructor parameters and from the
     * view model's arguments, so match them by type, not by position. Several field names do not
     * match the type they hold, for example CrashReporter and PurchaseManager.
     */
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<DateTimeProvider> dateTimeProvider;
    private final Provider<Flavor> flavorProvider;
    private final Provider<ContentRepository> contentRepositoryProvider;
    private final Provider<LessonRepository> lessonRepositoryProvider;
    private final Provider<PurchaseManager> subscriptionRepositoryProvider;
    private final Provider<KidsCourseFlagUpdater> kidsCourseFlagUpdaterProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<ExpressionsViewModel> learningTimerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<SettingsStore> analyticsProvider;
    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    private final Provider<UserEngagementController> userEngagementControllerProvider;
    private final Provider<Vibrator2> vibratorProvider;

    /**
     * The parameter order here is the same order in which get() resolves the dependencies and
     * passes them on. A generated call site depends on this order, so reordering parameters
     * changes which argument lands where.
     */
    public LearnDashboardFactory(
            Provider<CrashReporter> crashlyticsProvider,
            Provider<UserRepository> userRepositoryProvider,
            UserSettingsRepositoryFactory userSettingsRepositoryProvider,
            KidsCourseFlagUpdaterProvider kidsCourseFlagUpdaterProvider,
            Provider<ContentRepository> contentRepositoryProvider,
            Provider<LessonRepository> lessonRepositoryProvider,
            Provider<PurchaseManager> subscriptionRepositoryProvider,
            Provider<Flavor> flavorProvider,
            Provider<DateTimeProvider> dateTimeProvider,
            Provider<ExpressionsViewModel> learningTimerProvider,
            Provider<EventBus> eventBusProvider,
            Provider<SettingsStore> analyticsProvider,
            UserEngagementControllerFactory userEngagementControllerProvider,
            Provider<ResourceProvider> resourceProvider,
            SettingsRepositoryFactory appSettingsRepositoryProvider,
            Provider<Vibrator2> vibratorProvider
    ) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        // These parameters are typed as concrete factory classes, so they are cast through the raw
        // Provider type. Only the raw Provider part is checked when the cast runs. The type
        // argument is unchecked and would fail only when get() assigns the result to the typed
        // local.
        this.userSettingsRepositoryProvider = (Provider<UserSettingsRepository>) (Provider) userSettingsRepositoryProvider;
        this.kidsCourseFlagUpdaterProvider = (Provider<KidsCourseFlagUpdater>) (Provider) kidsCourseFlagUpdaterProvider;
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.lessonRepositoryProvider = lessonRepositoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.flavorProvider = flavorProvider;
        this.dateTimeProvider = dateTimeProvider;
        this.learningTimerProvider = learningTimerProvider;
        this.eventBusProvider = eventBusProvider;
        this.analyticsProvider = analyticsProvider;
        this.userEngagementControllerProvider = (Provider<UserEngagementController>) (Provider) userEngagementControllerProvider;
        this.resourceProvider = resourceProvider;
        this.appSettingsRepositoryProvider = (Provider<AppSettingsRepository>) (Provider) appSettingsRepositoryProvider;
        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public final Object get() {
        // All providers are resolved before construction, one get() each, in constructor-parameter
        // order. A provider that throws aborts the whole call before any view model exists.
        CrashReporter crashReporter = this.crashlyticsProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        UserSettingsRepository userSettingsRepository = this.userSettingsRepositoryProvider.get();
        KidsCourseFlagUpdater kidsCourseFlagUpdater = this.kidsCourseFlagUpdaterProvider.get();
        ContentRepository contentRepository = this.contentRepositoryProvider.get();
        LessonRepository lessonRepository = this.lessonRepositoryProvider.get();
        PurchaseManager purchaseManager = this.subscriptionRepositoryProvider.get();
        Flavor flavor = this.flavorProvider.get();
        DateTimeProvider dateTimeProvider = this.dateTimeProvider.get();
        ExpressionsViewModel expressionsViewModel = this.learningTimerProvider.get();
        EventBus eventBus = this.eventBusProvider.get();
        SettingsStore settingsStore = this.analyticsProvider.get();
        UserEngagementController userEngagementController = this.userEngagementControllerProvider.get();
        ResourceProvider resourceProvider = this.resourceProvider.get();
        AppSettingsRepository appSettingsRepository = this.appSettingsRepositoryProvider.get();
        Vibrator2 vibrator = this.vibratorProvider.get();

        // The arguments are positional and must line up with LearnViewModelImpl's constructor.
        // Each call returns a distinct view model instance.
        return new LearnViewModelImpl(
                crashReporter,
                userRepository,
                userSettingsRepository,
                kidsCourseFlagUpdater,
                contentRepository,
                lessonRepository,
                purchaseManager,
                flavor,
                dateTimeProvider,
                expressionsViewModel,
                eventBus,
                settingsStore,
                userEngagementController,
                resourceProvider,
                appSettingsRepository,
                vibrator
        );
    }
}
