/*
 * Kinds of product, read by Gson from the lowercase names in JSON.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

enum class ProductType {
    @SerializedName("subscription")
    SUBSCRIPTION,

    @SerializedName("lifetime")
    LIFETIME,

    @SerializedName("family")
    FAMILY
}
