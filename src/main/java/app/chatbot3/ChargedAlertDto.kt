package app.chatbot3

import u6.c_2

/**
 * price is a plain Double, and currencyCode gives its currency.
 */
data class ChargedAlertDto(
    @c_2("product_name")
    val productName: String,
    @c_2("product_analytic_key")
    val analyticKey: String,
    @c_2("product_currency_iso_code")
    val currencyCode: String,
    @c_2("product_price")
    val price: Double,
)
