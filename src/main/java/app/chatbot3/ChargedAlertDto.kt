/*
 * Gson-mapped product details for a charge alert: name, analytics key, ISO currency code, and
 * price as a Double.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class ChargedAlertDto(
    @SerializedName("product_name")
    val productName: String,
    @SerializedName("product_analytic_key")
    val analyticKey: String,
    @SerializedName("product_currency_iso_code")
    val currencyCode: String,
    @SerializedName("product_price")
    val price: Double,
)
