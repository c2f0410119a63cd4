/*
 * Holds the display data for one paywall package row, and picks the row layout from isHighlighted.
 */
package paywall

import com.belriria.student.R
import common.Identifiable

/**
 * As a data class, a copy with a different isSelected or isLoading compares as not equal to the
 * original.
 */
data class PaywallPackage(
    override val id: String,
    val title: String,
    val price: String,
    val period: String,
    val isHighlighted: Boolean,
    val isSelected: Boolean = false,
    val isLoading: Boolean,
    val badgeLabel: String = "",
    val isInfoIconVisible: Boolean = false,
    val formattedOldPrice: String = "",
    val formattedCheapestPrice: String = ""
) : Identifiable {
    /** The row layout: the highlighted package has its own. */
    val layoutId: Int
        get() = if (isHighlighted) R.layout.item_paywall_package_highlighted else R.layout.item_paywall_package
}
