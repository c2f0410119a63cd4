package app.format

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Writes a store price in the app's locale, with the currency the store gave.
 */
class PriceFormatter(private val locale: Locale) {
    fun format(amount: Double, currency: String): String =
        NumberFormat.getCurrencyInstance(locale).apply {
            this.currency = Currency.getInstance(currency)
        }.format(amount)
}
