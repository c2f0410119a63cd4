package com.belriria.student.model.user

import android.os.Parcelable
import com.belriria.student.model.billing.Product
import kotlinx.parcelize.Parcelize

@Parcelize
data class Payment(
    val isPro: Boolean,
    val activationType: ActivationType? = null,
    val expirationDate: String? = null,
    val subscriptionStatus: String? = null,
    val subscriptionProvider: SubscriptionProvider? = null,
    val product: Product? = null,
    val paymentDetails: String? = null,
    val chargedAlert: ChargedAlert? = null
) : Parcelable {

    /**
     * Bought on the web or on iOS, so it can't be managed from this app.
     */
    val isCrossPlatformSubscription: Boolean
        get() = subscriptionProvider == SubscriptionProvider.WEB || subscriptionProvider == SubscriptionProvider.IOS
}
