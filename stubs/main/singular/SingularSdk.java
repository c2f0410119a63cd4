package singular;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

/**
 * Stand-in for the Singular attribution SDK's entry point (com.singular.sdk.Singular, not served
 * here; the in-tree partial copy needs the SDK's internals). Attribution services are not
 * rebuilt: nothing is sent. It keeps the state the app drives: initialisation, a device SDID kept
 * in the app's preferences and reported to the config's listener, the custom user id, tracking
 * on or off, data-sharing limit, push token, and the events tracked while tracking is on
 * (readable by tests through trackedEvents()).
 */
public final class SingularSdk {

    private static final String TAG = "SingularStandIn";
    private static final String PREFS = "singular_stand_in";

    private static SharedPreferences prefs;
    private static SingularConfig config;
    private static String sdid;
    private static String customUserId;
    private static String pushToken;
    private static boolean trackingStopped;
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private SingularSdk() {
    }

    public static synchronized void initialize(Context context, SingularConfig config) {
        if (context == null || config == null) {
            Log.e(TAG, "Unable to initialize: null context or config");
            return;
        }
        SingularSdk.config = config;
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sdid = config.customSdid != null ? config.customSdid : prefs.getString("sdid", null);
        if (sdid == null) {
            sdid = UUID.randomUUID().toString();
        }
        prefs.edit().putString("sdid", sdid).apply();
        trackingStopped = false;
        if (config.sdidListener != null) {
            config.sdidListener.onSuccess(sdid);
        }
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    public static String getCustomSdid() {
        return isInitialized() ? sdid : null;
    }

    public static void trackEvent(String key) {
        track(key, null);
    }

    public static void trackEventWithAttributes(String key, JSONObject attributes) {
        track(key, attributes.toString());
    }

    private static void track(String key, String attributes) {
        if (!isInitialized() || trackingStopped || key == null || key.isEmpty()) {
            return;
        }
        events.add(attributes == null ? key : key + " " + attributes);
        if (config.loggingEnabled) {
            Log.d(TAG, "event " + key + (attributes == null ? "" : " " + attributes));
        }
    }

    public static void registerCustomUserId(String userId) {
        customUserId = userId;
    }

    public static void unregisterCustomUserId() {
        customUserId = null;
    }

    /** The custom user id the app registered, or null. */
    public static String customUserId() {
        return customUserId;
    }

    public static void setCustomUserId(String userId) {
        customUserId = userId;
    }

    public static void stopTracking() {
        trackingStopped = true;
    }

    public static void resumeTracking() {
        trackingStopped = false;
    }

    public static void setLimitDataSharing(boolean limitDataSharing) {
        if (isInitialized()) {
            prefs.edit().putBoolean("limit_data_sharing", limitDataSharing).apply();
        }
    }

    public static void setPushToken(String token) {
        pushToken = token;
    }

    /** What the app asked to track since start-up (key, then attributes as JSON). */
    public static List<String> trackedEvents() {
        return new ArrayList<>(events);
    }
}
