package com.miui.referrer.api;

/**
 * Stand-in for Xiaomi's GetApps install-referrer client (not served here), which the AppsFlyer SDK
 * links against: see GetAppsReferrerClient.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
