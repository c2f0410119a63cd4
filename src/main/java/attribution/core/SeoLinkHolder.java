package attribution.core;

import android.net.Uri;

/**
 * Class used to hold SEO link which will be used during session_start event
 */
public final class SeoLinkHolder {
    private static SeoLinkHolder instance = null;
    private Uri seoLink = null;

    public static SeoLinkHolder getInstance() {
        if(instance == null)
            instance = new SeoLinkHolder();
        return instance;
    }

    /**
     * Get the currently stored SEO link and clear it
     * @return SEO link
     */
    public final Uri takeSeoLink() {
        // Reading and clearing happen together, so each stored link is handed out once. A second
        // call returns null until a new link is stored.
        final Uri link = seoLink;
        seoLink = null;
        return link;
    }

    public final boolean hasSeoLink() {
        return seoLink != null;
    }
}
