package analytics2;

import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;

import Ud.G_2;

import android.content.Context;

import app.analytics.config.FacebookAnalytics;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import data.user.UserDao;

import fc.b_2;
import fc.d_2;

import t6.k_2;

import usersettings.UserSettingsRepository;
import usersettings.UserSettingsRepositoryFactory;

public final class AnalyticsManagerFactory implements b_2 {
    private final d_2<Context> applicationContextProvider;
    private final d_2<AppSettingsRepository> appSettingsRepositoryProvider;
    private final d_2<AppsFlyerLib> appsFlyerAnalyticsProvider;
    private final d_2<G_2> coroutineScopeProvider;
    private final d_2<FacebookAnalytics> facebookAnalyticsProvider;
    private final d_2<FirebaseAnalytics> firebaseAnalyticsProvider;
    private final d_2<k_2> gsonProvider;
    private final d_2<SdkConstants> singularControllerProvider;
    private final d_2<UserDao> userDaoProvider;
    private final d_2<UserSettingsRepository> userSettingsRepositoryProvider;

    /**
     * Raw d_2 parameters accept any provider, so a swapped argument still compiles and fails only
     * in get(). The parameter order follows the AnalyticsImpl argument order, not the field order.
     */
    public AnalyticsManagerFactory(d_2 applicationContextProvider, d_2 firebaseAnalyticsProvider, d_2 facebookAnalyticsProvider, d_2 appsFlyerAnalyticsProvider, d_2 userDaoProvider, d_2 coroutineScopeProvider, d_2 gsonProvider, SettingsRepositoryFactory appSettingsRepositoryProvider, UserSettingsRepositoryFactory userSettingsRepositoryProvider, d_2 singularControllerProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
        this.facebookAnalyticsProvider = facebookAnalyticsProvider;
        this.appsFlyerAnalyticsProvider = appsFlyerAnalyticsProvider;
        this.userDaoProvider = userDaoProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.gsonProvider = gsonProvider;
        // This raw double cast is unchecked. If the factory yields something other than an
        // AppSettingsRepository, the ClassCastException comes from get(), not from here. The same
        // holds for the next line.
        this.appSettingsRepositoryProvider = (d_2<AppSettingsRepository>) (d_2) appSettingsRepositoryProvider;
        this.userSettingsRepositoryProvider = (d_2<UserSettingsRepository>) (d_2) userSettingsRepositoryProvider;
        this.singularControllerProvider = singularControllerProvider;
    }

    @Override
    public final Object get() {
        Context context = this.applicationContextProvider.get();
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalyticsProvider.get();
        FacebookAnalytics facebookAnalytics = this.facebookAnalyticsProvider.get();
        AppsFlyerLib appsFlyerLib = this.appsFlyerAnalyticsProvider.get();
        UserDao userDao = this.userDaoProvider.get();
        G_2 coroutineScope = this.coroutineScopeProvider.get();
        k_2 gson = this.gsonProvider.get();
        AppSettingsRepository appSettingsRepository = this.appSettingsRepositoryProvider.get();
        UserSettingsRepository userSettingsRepository = this.userSettingsRepositoryProvider.get();
        SdkConstants singularController = this.singularControllerProvider.get();
        return new AnalyticsImpl(context, firebaseAnalytics, facebookAnalytics, appsFlyerLib, userDao, coroutineScope, gson, appSettingsRepository, userSettingsRepository, singularController);
    }
}
