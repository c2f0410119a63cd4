/*
 * Assembles a SingularControllerImpl from the application context, an advertising-ID source, the
 * user API and DAO, both settings repositories, a clock and a coroutine scope. The constructor
 * takes mostly raw Providers and stores them under typed fields. Each get() resolves eight of them
 * and hands the Singular config provider to the controller unresolved. Nothing is cached, so each
 * get() yields a new controller.
 */
package analytics2;

import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import app.di.SdidClientFactory;

import data.user.UserDao;

import dagger.internal.Factory;
import javax.inject.Provider;

import singular.SingularConfig;

import api.UserApi;

import time.DateTimeProvider;

import usersettings.UserSettingsRepository;
import usersettings.UserSettingsRepositoryFactory;

public final class SingularTrackerFactory implements Factory<SingularControllerImpl> {
    /**
     * Fields are alphabetical and match neither the constructor order nor the
     * SingularControllerImpl argument order.
     */
    private final Provider<AdvertisingIdProvider> advertisingIdProvider;
    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    private final Provider<Context> applicationContextProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;
    private final Provider<DateTimeProvider> dateTimeProvider;
    private final Provider<SingularConfig> singularConfigProvider;
    private final Provider<UserApi> userApiProvider;
    private final Provider<UserDao> userDaoProvider;
    private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

    /**
     * SdidClientFactory serves directly as the Provider<SingularConfig>. The two settings factories
     * need unchecked casts, so a wrong type fails only when get() reads them.
     */
    public SingularTrackerFactory(Provider applicationContextProvider, SdidClientFactory singularConfigProvider, Provider advertisingIdProvider, Provider userApiProvider, Provider userDaoProvider, UserSettingsRepositoryFactory userSettingsRepositoryProvider, SettingsRepositoryFactory appSettingsRepositoryProvider, Provider dateTimeProvider, Provider coroutineScopeProvider) {
        // Raw Provider parameters go into typed fields unchecked, so a provider of the wrong type
        // is accepted here. It fails with a ClassCastException only when get() assigns its value
        // to a typed local.
        this.applicationContextProvider = applicationContextProvider;
        this.singularConfigProvider = singularConfigProvider;
        this.advertisingIdProvider = advertisingIdProvider;
        this.userApiProvider = userApiProvider;
        this.userDaoProvider = userDaoProvider;
        this.userSettingsRepositoryProvider = (Provider<UserSettingsRepository>) (Provider) userSettingsRepositoryProvider;
        this.appSettingsRepositoryProvider = (Provider<AppSettingsRepository>) (Provider) appSettingsRepositoryProvider;
        this.dateTimeProvider = dateTimeProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public final SingularControllerImpl get() {
        // Values are read in the same order as the SingularControllerImpl arguments, which the
        // constructor parameters also follow.
        Context context = this.applicationContextProvider.get();
        // The config provider is passed on rather than called, so reading the SingularConfig is
        // left to SingularControllerImpl and does not happen while the controller is built.
        Provider<SingularConfig> singularConfigProvider = this.singularConfigProvider;
        AdvertisingIdProvider advertisingIdProvider = this.advertisingIdProvider.get();
        UserApi userApi = this.userApiProvider.get();
        UserDao userDao = this.userDaoProvider.get();
        UserSettingsRepository userSettingsRepository = this.userSettingsRepositoryProvider.get();
        AppSettingsRepository appSettingsRepository = this.appSettingsRepositoryProvider.get();
        DateTimeProvider dateTimeProvider = this.dateTimeProvider.get();
        CoroutineScope coroutineScope = this.coroutineScopeProvider.get();
        return new SingularControllerImpl(context, singularConfigProvider, advertisingIdProvider, userApi, userDao, userSettingsRepository, appSettingsRepository, dateTimeProvider, coroutineScope);
    }
}
