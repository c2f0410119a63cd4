/*
 * Callbacks receiving either an attribution result string or an error string.
 */
package singular;

public interface AttributionListener {
    void onSuccess(String attributionInfo);
    void onFailure(String error);
}
