package app.billing

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens Google Play's subscription management: the given subscription of this app, or the list of
 * all subscriptions when none is given.
 */
fun Activity.openPlayStoreSubscriptions(subscriptionId: String?) {
    val uri = Uri.parse(PLAY_STORE_SUBSCRIPTIONS_URL).buildUpon().apply {
        if (subscriptionId != null) {
            appendQueryParameter("sku", subscriptionId)
            appendQueryParameter("package", packageName)
        }
    }.build()
    startActivity(Intent(Intent.ACTION_VIEW, uri))
}

private const val PLAY_STORE_SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions"
