/*
 * Checks that openPlayStoreSubscriptions starts a view intent for Google Play's subscription page
 * of one product.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayStoreSubscriptionsTest {

    @Test
    fun managingTheSubscriptionOpensItsPageInGooglePlay() {
        // A real, set-up activity is needed because Robolectric records the intents it starts.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        activity.openPlayStoreSubscriptions("playstore_12_1_s_001")

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The query carries the product id as sku and the activity's own package name.
        assertEquals(
            "https://play.google.com/store/account/subscriptions?sku=playstore_12_1_s_001&package=${activity.packageName}",
            intent.data.toString()
        )
    }
}
