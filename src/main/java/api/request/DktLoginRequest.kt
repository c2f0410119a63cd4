/*
 * Gson body logging in with an access token, country code and device name, plus a nullable push
 * token sent as device_token.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class DktLoginRequest(
    @SerializedName("access_token")
    private val accessToken: String,
    @SerializedName("country_code")
    private val countryCode: String,
    @SerializedName("device_name")
    private val deviceName: String,
    @SerializedName("device_token")
    private val pushToken: String?)
