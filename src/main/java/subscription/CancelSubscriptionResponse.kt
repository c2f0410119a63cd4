/*
 * Gson target for the server's reply to a cancellation. The message may be absent, so it is
 * nullable.
 */
package subscription

import com.google.gson.annotations.SerializedName

data class CancelSubscriptionResponse(
    @SerializedName("message")
    val message: String?
)
