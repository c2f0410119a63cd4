/*
 * Dagger factory that builds a StudyPlanViewModelImpl from seven providers. The constructor only
 * stores them. Each get() reads every provider once and passes the values into a new view model,
 * so every call produces a separate instance.
 */
package app.ui.listeners;

import analytics2.SettingsStore;
import crash.CrashReporter;
import resources.ResourceProvider;
import subscription.PurchaseManager;
import user.repository.UserRepository;
import eventbus.EventBus;
import vibration.Vibrator2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscriptionViewModelFactory
implements Factory {
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    /**
     * Although the field is named subscriptionRepositoryProvider, it supplies the PurchaseManager
     * that becomes the view model's third argument.
     */
    private final Provider<PurchaseManager> subscriptionRepositoryProvider;
    private final Provider<SettingsStore> analyticsProvider;
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<Vibrator2> vibratorProvider;

    /**
     * Unlike the raw-typed constructors in the other factories, these parameters are typed, so a
     * provider of the wrong type is rejected at compile time.
     */
    public SubscriptionViewModelFactory(Provider<CrashReporter> crashlyticsProvider, Provider<UserRepository> userRepositoryProvider,
            Provider<PurchaseManager> subscriptionRepositoryProvider, Provider<SettingsStore> analyticsProvider,
            Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider, Provider<Vibrator2> vibratorProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.resourceProvider = resourceProvider;
        this.eventBusProvider = eventBusProvider;
        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public final Object get() {
        CrashReporter crashReporter = this.crashlyticsProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        PurchaseManager purchaseManager = this.subscriptionRepositoryProvider.get();
        SettingsStore settingsStore = this.analyticsProvider.get();
        ResourceProvider resources = this.resourceProvider.get();
        EventBus eventBus = this.eventBusProvider.get();
        Vibrator2 vibrator = this.vibratorProvider.get();
        // Arguments are passed in the order the providers are read, and that order must match
        // StudyPlanViewModelImpl's constructor.
        return new StudyPlanViewModelImpl(crashReporter, userRepository, purchaseManager, settingsStore, resources, eventBus, vibrator);
    }
}
