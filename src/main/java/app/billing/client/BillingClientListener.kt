/*
 * Turns BillingClient connection callbacks into state on PlayStoreBillingClient: the setup result
 * sets the connected flag and error code, and a disconnect clears the flag.
 */
package app.billing.client

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient

/**
 * Listens for BillingClient connection status changes.
 */
internal class BillingClientListener(
    private val billingClient: PlayStoreBillingClient
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // On OK the error code is set to null, so an error from an earlier setup does not outlast
        // a later successful one.
        billingClient.billingErrorCodeFlow.value = billingResult.responseCode
            .takeUnless { it == BillingClient.BillingResponseCode.OK }
        billingClient.isConnected.value =
            billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun onBillingServiceDisconnected() {
        billingClient.isConnected.value = false
    }
}
