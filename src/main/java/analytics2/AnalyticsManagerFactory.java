/*
 * Builds the app's SettingsStore as a new AnalyticsImpl on each get(). The store is wired to
 * Firebase, Facebook, AppsFlyer and Singular tracking, the user DAO, both settings repositories, a
 * Gson instance and a coroutine scope. The constructor only stores the ten providers, and nothing
 * is resolved until get(). Then get() asks each provider once and passes the results straight into
 * AnalyticsImpl. This class caches nothing, so whether two calls share a dependency depends only
 * on the providers themselves.
 */
package analytics2;

import app.settings.AppSettingsRepository;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import app.analytics.config.FacebookAnalytics;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import data.user.UserDao;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.gson.Gson;

import usersettings.UserSettingsRepository;

/**
 * Fields are declared alphabetically, so they line up with neither the constructor order nor the
 * AnalyticsImpl argument order; pair them by name when adding one.
 */
public final class AnalyticsManagerFactory implements Factory<SettingsStore> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    private final Provider<AppsFlyerLib> appsFlyerAnalyticsProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;
    private final Provider<FacebookAnalytics> facebookAnalyticsProvider;
    private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
    private final Provider<Gson> gsonProvider;
    /**
     * The wildcard lets a provider declared for a subtype of SingularController be passed in
     * without a cast.
     */
    private final Provider<? extends SingularController> singularControllerProvider;
    private final Provider<UserDao> userDaoProvider;
    private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

    /**
     * The parameter order follows the AnalyticsImpl argument order, not the field order.
     */
    public AnalyticsManagerFactory(Provider<Context> applicationContextProvider, Provider<FirebaseAnalytics> firebaseAnalyticsProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<AppsFlyerLib> appsFlyerAnalyticsProvider, Provider<UserDao> userDaoProvider, Provider<CoroutineScope> coroutineScopeProvider, Provider<Gson> gsonProvider, Provider<AppSettingsRepository> appSettingsRepositoryProvider, Provider<UserSettingsRepository> userSettingsRepositoryProvider, Provider<? extends SingularController> singularControllerProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
        this.facebookAnalyticsProvider = facebookAnalyticsProvider;
        this.appsFlyerAnalyticsProvider = appsFlyerAnalyticsProvider;
        this.userDaoProvider = userDaoProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.gsonProvider = gsonProvider;
        this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
        this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
        this.singularControllerProvider = singularControllerProvider;
    }

    @Override
    public final SettingsStore get() {
        // Providers are read in AnalyticsImpl's parameter order, so any side effect of a
        // provider's get() happens here, in this sequence, on every call.
        Context context = this.applicationContextProvider.get();
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalyticsProvider.get();
        FacebookAnalytics facebookAnalytics = this.facebookAnalyticsProvider.get();
        AppsFlyerLib appsFlyerLib = this.appsFlyerAnalyticsProvider.get();
        UserDao userDao = this.userDaoProvider.get();
        CoroutineScope coroutineScope = this.coroutineScopeProvider.get();
        Gson gson = this.gsonProvider.get();
        AppSettingsRepository appSettingsRepository = this.appSettingsRepositoryProvider.get();
        UserSettingsRepository userSettingsRepository = this.userSettingsRepositoryProvider.get();
        SingularController singularController = this.singularControllerProvider.get();
        // A new AnalyticsImpl comes back on every call; any sharing of a single store has to come
        // from outside this class.
        return new AnalyticsImpl(context, firebaseAnalytics, facebookAnalytics, appsFlyerLib, userDao, coroutineScope, gson, appSettingsRepository, userSettingsRepository, singularController);
    }
}
