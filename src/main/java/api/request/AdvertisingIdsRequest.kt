/*
 * Gson body carrying the device's advertising identifiers, each of which may be null, plus the
 * user's tracking-consent flag.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class AdvertisingIdsRequest(
    @SerializedName("sdid")
    private val sdid: String?,
    @SerializedName("gaid")
    private val gaid: String?,
    @SerializedName("asid")
    private val asid: String?,
    @SerializedName("tracking_consent")
    private val trackingConsent: Boolean) {
}
