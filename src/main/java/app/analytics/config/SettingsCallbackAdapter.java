package app.analytics.config;

public final class SettingsCallbackAdapter {
    private SettingsCallbackAdapter() {
    }

    // Puts the message in front of the value, as in the mapper's "... Received: " + tag.
    public static String prependTo(Object value, String message) {
        return message + value;
    }
}
