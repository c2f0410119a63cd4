package singular;

/**
 * Stand-in for the Singular attribution SDK's SingularConfig (com.singular.sdk, not served here;
 * the in-tree partial copy of the SDK stays out of the build). Holds what the app sets on it:
 * the API key and secret, the listener told the device's SDID, and logging.
 */
public final class SingularConfig {

    public final String apiKey;
    public final String secret;
    AttributionListener sdidListener;
    String customSdid;
    boolean loggingEnabled;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    /** A null sdid lets the SDK make one; the listener hears the SDID in use. */
    public SingularConfig withCustomSdid(String customSdid, AttributionListener listener) {
        this.customSdid = customSdid;
        this.sdidListener = listener;
        return this;
    }

    public SingularConfig withLoggingEnabled() {
        this.loggingEnabled = true;
        return this;
    }
}
