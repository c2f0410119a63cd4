/*
 * Builds the label for a product's trial price, or returns an empty string when the product is
 * null or has no trial period.
 */
package app.billing2

import com.belriria.student.R
import com.belriria.student.model.billing.Product
import resources.ResourceProvider

fun ResourceProvider.trialPriceLabel(product: Product?): String =
    if (product?.hasTrialPeriod == true) getString(R.string.trial_price_label, when (product.intervalInMonths) {
        1 -> getString(R.string.billing_item_1_month, product.formattedPrice)
        3 -> getString(R.string.billing_item_3_months, product.formattedPrice)
        6 -> getString(R.string.billing_item_6_months, product.formattedPrice)
        12 -> getString(R.string.billing_item_12_months, product.formattedPrice)
        else -> product.formattedPrice
    }) else ""
