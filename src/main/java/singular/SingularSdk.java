/*
 * Static entry point for attribution tracking that keeps one shared Tracker in a static field.
 * initialize() must succeed before any other call does work. Each method first checks that the
 * tracker is non-null; if it is null, the method logs, reports a short error code through
 * Tracker.reportError and returns. Most methods also catch any Throwable and report a separate
 * code, but setLimitDataSharing has no such guard. A second initialize() call replaces the tracker
 * and restarts the session instead of doing first-time setup.
 */
package singular;

import attribution.core.GlobalProperty;
import attribution.Logger;
import attribution.SessionManager;
import attribution.core.Tracker;
import attribution.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import org.json.JSONObject;

public final class SingularSdk {

    /**
     * Null until initialize() succeeds, and reset to null when initialization fails with
     * IOException; isInitialized() only tests this field.
     */
    private static Tracker tracker;

    private static final Logger logger = new Logger(SingularSdk.class.getSimpleName());

    /**
     * Set on every initialize() call from whether a tracker existed before it, which chooses a
     * restart over first-time setup.
     */
    private static boolean isInstanceAlreadyInitialized = false;

    public static void trackEvent(String key) {
        try {
            // When the SDK is uninitialized, the error is logged twice: once inside
            // isInitialized() and once here.
            if (!isInitialized()) {
                logger.error("Instance is not initialised yet.");
                Tracker.reportError("e26");
                return;
            }
            if (Utils.isNullOrEmpty(key)) {
                logger.error("Event name cannot be null or empty.");
                Tracker.reportError("e27");
                return;
            }
            tracker.trackEvent(key, null);
        } catch (Throwable t) {
            Tracker.reportError("e30");
            logger.error("Track event " + Utils.logException(t));
        }
    }

    public static void trackEventWithAttributes(String key, JSONObject attributes) {
        try {
            if (!isInitialized()) {
                logger.error("Instance is not initialised yet.");
                Tracker.reportError("e37");
                return;
            }
            if (Utils.isNullOrEmpty(key)) {
                logger.error("Event name cannot be null or empty.");
                Tracker.reportError("e38");
                return;
            }
            // A null attributes object throws here, and the catch below turns that into code e60
            // without logging the exception.
            String attributesString = attributes.toString();
            tracker.trackEvent(key, attributesString);
        } catch (Throwable t) {
            Tracker.reportError("e60");
            logger.error("Track event with attributes failed");
        }
    }

    /**
     * Initializes the SDK. When an instance already exists, the session is restarted.
     *
     * @param context Android application context
     * @param config  config object
     */
    public static void initialize(Context context, SingularConfig config) {
        try {
            if (context == null || config == null) {
                logger.error("Unable to initialize SDK. Null Context / config.");
                Tracker.reportError("e23");
                return;
            }
            String apiKey = config.apiKey;
            // Read before tracker is reassigned below, so it reflects the previous call.
            isInstanceAlreadyInitialized = (tracker != null);
            // A null apiKey throws NullPointerException, which the Throwable branch reports as
            // e25.
            if (apiKey.endsWith("_sl")) {
                Utils.warnSlSuffix(apiKey);
            }
            InternalSingularConfig internalConfig = SingularConfig.toInternalConfig(config);
            tracker = Tracker.getOrCreateInstance(context, internalConfig);
            // On a repeat call the session restarts and the SEO link is processed; a first call
            // only logs.
            if (isInstanceAlreadyInitialized) {
                SessionManager.getInstance().restart();
                tracker.processSeoLink();
            }
            else {
                logger.verbose("init tracking");
            }
        } catch(IOException ex) {
            logger.verbose("init tracking");
            logger.error("Initialize Singular " + Utils.logException(ex));
            Tracker.reportError("e24");
            tracker = null;
        } catch(Throwable t) {
            logger.verbose("init tracking");
            Tracker.reportError("e25");
            logger.error("Initialize Singular " + Utils.logException(t));
        }
        // The result is ignored; this call only logs an error when no tracker exists after the
        // attempt.
        isInitialized();
    }

    /**
     * Returns if instance of Singular is initialized or not
     *
     * @return true if initialized
     */
    public static boolean isInitialized() {
        boolean isInitialized = false;
        if (tracker == null) {
            logger.error("Instance is not initialised yet.");
        } else {
            isInitialized = true;
        }

        return isInitialized;
    }

    /**
     * Set the data sharing preference applied to current user
     */
    public static void setLimitDataSharing(boolean limitDataSharing) {
        // Unlike the other setters, nothing here catches exceptions from the preferences calls.
        if(!isInitialized()) {
            logger.error("Instance is not initialised yet.");
            Tracker.reportError("e78");
            return;
        }
        SharedPreferences shared = tracker.getSessionPrefs();
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("limit_data_sharing", limitDataSharing);
        // commit() writes synchronously on the calling thread and returns whether it succeeded,
        // but that result is discarded.
        editor.commit();
    }

    public static void setCustomUserId(String cuid) {
        try {
            if (!isInitialized()) {
                logger.error("Instance is not initialised yet.");
                Tracker.reportError("e53");
                return;
            }
            // cuid goes to the tracker unchecked, so null or empty values are left to Tracker.
            tracker.setCustomUserId(cuid);
        } catch (Throwable t) {
            Tracker.reportError("e81");
            logger.error("Setting Custom User Id: " + Utils.logException(t));
        }
    }
    /**
     * Sets the push notification token.
     *
     * @param registrationId push notification registration ID
     */
    public static void setPushToken(String registrationId) {
        // add global property
        if(Utils.isNullOrEmpty("instance_id")) {
            logger.warn(" Push Token cannot be added before device attribution Info.");
            Tracker.reportError("e89");
        } else {
            try {
                // When the SDK is uninitialized, the token is dropped with only the log from
                // isInitialized(), and no error code is reported.
                if(isInitialized()) {
                    tracker.addGlobalProperty(new GlobalProperty(registrationId));
                }
            } catch (Throwable t) {
                Tracker.reportError("e87");
                logger.error("Setting pushToken: " + Utils.logException(t));
            }
        }
    }

}
