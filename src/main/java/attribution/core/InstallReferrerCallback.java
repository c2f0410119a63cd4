/*
 * Receives install-referrer data for a Tracker. It stores the map on the tracker, releases one
 * count of the shared latch, then records the timestamp converted by Utils.toSecondsDouble as the
 * install-referrer interval.
 */
package attribution.core;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import referrer.DataCallback;

public final class InstallReferrerCallback implements DataCallback {

    public final Tracker tracker;
    public final CountDownLatch latch;
    public final long timestamp;

    public InstallReferrerCallback(Tracker tracker, CountDownLatch latch, long timestamp){
        this.tracker = tracker;
        this.latch = latch;
        this.timestamp = timestamp;
    }

    @Override
    public void onResult(Map<String, Object> installReferrerData) {
        tracker.installReferrer = installReferrerData;
        // The latch is released before the interval is set, so a waiting thread may resume first.
        latch.countDown();

        Tracker.setInstallReferrerTimeInterval(tracker, Utils.toSecondsDouble(timestamp));
    }
}
