package com.huawei.hms.ads.installreferrer.api;

/**
 * Stand-in for Huawei AppGallery's install-referrer callback (see InstallReferrerClient).
 */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
