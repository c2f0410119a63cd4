package com.huawei.hms.ads.installreferrer.api;

/**
 * Stand-in for Huawei AppGallery's install-referrer answer (see InstallReferrerClient); never
 * handed out, as no connection is made.
 */
public class ReferrerDetails {
    public String getInstallReferrer() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0L;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0L;
    }
}
