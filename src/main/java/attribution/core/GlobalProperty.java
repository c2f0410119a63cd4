package attribution.core;

/**
 * GlobalProperty model
 */
public final class GlobalProperty {
    private static final int GLOBAL_PROPERTY_MAX_LENGTH = 200;

    private String key;
    private String value;
    private boolean overrideExisting;

    /**
     * The key is always "instance_id" and override is always on, so adding this property replaces
     * any value already stored under that key.
     */
    public GlobalProperty(final String value) {
        this.key = "instance_id";
        this.value = value;
        this.overrideExisting = true;

        // Values longer than 200 characters keep only their first 200.
        if (value.length() > GLOBAL_PROPERTY_MAX_LENGTH)
            this.value = this.value.substring(0, GLOBAL_PROPERTY_MAX_LENGTH);
    }

    /**
     * Get the key
     * @return The key
     */
    public final String getKey() {
        return key;
    }

    /**
     * Get the value
     * @return the value
     */
    public final String getValue() {
        return value;
    }

    /**
     * Get whether this global property should override global property
     * having the same {@link #key} value.
     * Value {@code true} will results in {@link #value} to override existing global property
     * if available while false will result in only adding the property (no override) only
     * if the global property didn't already exists
     *
     * @return True if meant to override, otherwise false
     */
    public final boolean isOverrideExisting() {
        return overrideExisting;
    }
}
