/*
 * Holds a deep link, its passthrough value and the URI it came from, and can merge that URI's
 * query parameters into the deep link at construction.
 */
package singular;

import attribution.SdkConstants;
import attribution.Utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DeepLinkData {
    private String deeplink;
    private String passthrough;
    private boolean isDeferred;
    private Uri url;
    private HashMap<String, String> urlParameters;
    public DeepLinkData(Uri aUrl, String deeplink, String passthrough) {
        // Merging needs a non-empty deep link and source URI; a null aUrl throws
        // NullPointerException here.
        if(!Utils.isNullOrEmpty(deeplink) && !Utils.isNullOrEmpty(aUrl.toString())) {
            Uri deeplinkUri = Uri.parse(deeplink);
            Uri.Builder newDeeplink = deeplinkUri.buildUpon();
            String isUpdateParams = aUrl.getQueryParameter("_forward_params");
            // Only the exact value "2" turns on forwarding; an absent or different value keeps the
            // deep link unchanged.
            if(!Utils.isNullOrEmpty(isUpdateParams) && isUpdateParams.equals("2")) {
                // copy the link's query parameters into the deep link, skipping reserved ones and those it already has
                Set<String> deeplinkParamNames = new HashSet<String>(deeplinkUri.getQueryParameterNames());
                Set<String> paramNames = aUrl.getQueryParameterNames();
                for (String param : paramNames) {
                    if (!SdkConstants.reservedParameters.contains(param) && !deeplinkParamNames.contains(param)) {
                        newDeeplink.appendQueryParameter(param, aUrl.getQueryParameter(param));
                    }
                }
                deeplink = newDeeplink.build().toString();
            }
        }
        this.deeplink = deeplink;
        this.passthrough = passthrough;
        this.isDeferred = false;
        this.url = aUrl;
    }
}
