/*
 * Produces a new UserRepositoryImpl on each get call from nine providers, resolving them only at
 * that time. Eight come in through the constructor, some as raw Provider and some as concrete
 * factory classes; the push token provider is not a parameter and is taken from
 * PushTokenProviderFactory's shared instance holder. Each get call pulls every dependency anew, so
 * any sharing is decided by the providers themselves.
 */
package user.repository;

import analytics2.SettingsStore;
import api.UserApi;
import app.billing.ProductRepository;
import app.billing.ProductRepositoryFactory;
import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;
import app.streak.prefs.StreakPrefsImpl;
import app.streak.prefs.StreakPrefsProvider;
import data.user.UserDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import locale.AppLocaleController;
import push.PushTokenProvider;
import push.PushTokenProviderFactory;
import usersettings.UserSettingsRepository;
import usersettings.UserSettingsRepositoryFactory;

public final class UserRepositoryFactory implements Factory<UserRepository> {
    private final Provider<UserDao> userDaoProvider;

    private final Provider<UserApi> userApiProvider;

    private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

    private final Provider<PushTokenProvider> pushTokenProvider;

    private final Provider<AppLocaleController> appLocaleControllerProvider;

    private final Provider<ProductRepository> productRepositoryProvider;

    private final Provider<SettingsStore> analyticsProvider;

    private final Provider<StreakPrefsImpl> streakPrefsProvider;

    public UserRepositoryFactory(Provider userDaoProvider,
            Provider userApiProvider,
            UserSettingsRepositoryFactory userSettingsRepositoryProvider,
            SettingsRepositoryFactory appSettingsRepositoryProvider,
            Provider appLocaleControllerProvider,
            ProductRepositoryFactory productRepositoryProvider,
            Provider analyticsProvider,
            StreakPrefsProvider streakPrefsProvider) {
        this.userDaoProvider = userDaoProvider;

        this.userApiProvider = userApiProvider;

        // The concrete factories are cast through raw Provider to fit the typed fields; these
        // casts are unchecked, so a type mismatch would appear only as a ClassCastException when a
        // value is used.
        this.userSettingsRepositoryProvider = (Provider<UserSettingsRepository>) (Provider) userSettingsRepositoryProvider;

        this.appSettingsRepositoryProvider = (Provider<AppSettingsRepository>) (Provider) appSettingsRepositoryProvider;

        // Fixed to one shared provider instance, so the push token source cannot be swapped
        // through the constructor.
        this.pushTokenProvider = (Provider<PushTokenProvider>) (Provider) PushTokenProviderFactory.InstanceHolder.INSTANCE;

        this.appLocaleControllerProvider = appLocaleControllerProvider;

        this.productRepositoryProvider = (Provider<ProductRepository>) (Provider) productRepositoryProvider;

        this.analyticsProvider = analyticsProvider;

        this.streakPrefsProvider = streakPrefsProvider;
    }

    @Override
    public final UserRepository get() {
        // Argument order must match the UserRepositoryImpl constructor; the push token provider
        // sits fifth, between the settings repository and the locale controller.
        return new UserRepositoryImpl(
                userDaoProvider.get(), userApiProvider.get(), userSettingsRepositoryProvider.get(), appSettingsRepositoryProvider.get(), pushTokenProvider.get(), appLocaleControllerProvider.get(), productRepositoryProvider.get(), analyticsProvider.get(), streakPrefsProvider.get());
    }
}
