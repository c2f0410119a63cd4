package app.billing.price

/**
 * A store price in micros. isFree is set when the store offers more than the base plan, i.e. a
 * free trial offer.
 */
data class PriceInfo(
    val price: Long,
    val productId: String,
    val priceCurrencyCode: String,
    val isFree: Boolean
) {
    val priceMicros: Long get() = price

    val amount: Double get() = price / 1_000_000.0

    val currency: String get() = priceCurrencyCode

    val isTrialPeriod: Boolean get() = isFree
}
