package analytics2;

import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;

import Ud.G_2;

import android.content.Context;

import app.di.SdidClientFactory;

import data.user.UserDao;

import fc.b_2;
import fc.d_2;

import singular.SingularConfig;

import api.UserApi;

import time.DateTimeProvider;

import usersettings.UserSettingsRepository;
import usersettings.UserSettingsRepositoryFactory;

public final class SingularTrackerFactory implements b_2 {
    private final d_2<AdvertisingIdProvider> advertisingIdProvider;
    private final d_2<AppSettingsRepository> appSettingsRepositoryProvider;
    private final d_2<Context> applicationContextProvider;
    private final d_2<G_2> coroutineScopeProvider;
    private final d_2<DateTimeProvider> dateTimeProvider;
    private final d_2<SingularConfig> singularConfigProvider;
    private final d_2<UserApi> userApiProvider;
    private final d_2<UserDao> userDaoProvider;
    private final d_2<UserSettingsRepository> userSettingsRepositoryProvider;

    /**
     * SdidClientFactory serves directly as the d_2<SingularConfig>. The two settings factories
     * need unchecked casts, so a wrong type fails only when get() reads them.
     */
    public SingularTrackerFactory(d_2 applicationContextProvider, SdidClientFactory singularConfigProvider, d_2 advertisingIdProvider, d_2 userApiProvider, d_2 userDaoProvider, UserSettingsRepositoryFactory userSettingsRepositoryProvider, SettingsRepositoryFactory appSettingsRepositoryProvider, d_2 dateTimeProvider, d_2 coroutineScopeProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.singularConfigProvider = singularConfigProvider;
        this.advertisingIdProvider = advertisingIdProvider;
        this.userApiProvider = userApiProvider;
        this.userDaoProvider = userDaoProvider;
        this.userSettingsRepositoryProvider = (d_2<UserSettingsRepository>) (d_2) userSettingsRepositoryProvider;
        this.appSettingsRepositoryProvider = (d_2<AppSettingsRepository>) (d_2) appSettingsRepositoryProvider;
        this.dateTimeProvider = dateTimeProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public final Object get() {
        Context context = this.applicationContextProvider.get();
        // The config provider itself is handed over, so no SingularConfig is obtained while the
        // controller is built. It is obtained whenever SingularControllerImpl asks for one.
        d_2<SingularConfig> singularConfigProvider = this.singularConfigProvider;
        AdvertisingIdProvider advertisingIdProvider = this.advertisingIdProvider.get();
        UserApi userApi = this.userApiProvider.get();
        UserDao userDao = this.userDaoProvider.get();
        UserSettingsRepository userSettingsRepository = this.userSettingsRepositoryProvider.get();
        AppSettingsRepository appSettingsRepository = this.appSettingsRepositoryProvider.get();
        DateTimeProvider dateTimeProvider = this.dateTimeProvider.get();
        G_2 coroutineScope = this.coroutineScopeProvider.get();
        return new SingularControllerImpl(context, singularConfigProvider, advertisingIdProvider, userApi, userDao, userSettingsRepository, appSettingsRepository, dateTimeProvider, coroutineScope);
    }
}
