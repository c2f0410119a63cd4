/*
 * Converts sales data between layers. A subscription DTO becomes a SalesInfo with a resolved
 * position, and a position maps to two analytics enums: one for sales events and one, nullable,
 * for the trial purchase state.
 */
package app.sales

import analytics2.AnalyticsEvent
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesPosition
import subscription.SalesInfoDto

fun SalesInfoDto.toSalesInfo(): SalesInfo {
    // The id "esp_onboarding" is forced to ONBOARDING before the general lookup. Any other id
    // takes the first SalesPosition with an equal id, and an unmatched id such as "xyz" falls back
    // to SHOP.
    val resolvedPosition = if (id == "esp_onboarding") {
        SalesPosition.ONBOARDING
    } else {
        SalesPosition.entries.firstOrNull { it.id == id } ?: SalesPosition.SHOP
    }

    return SalesInfo(
        enabled = enabled,
        title = title,
        subtitle = subtitle,
        description = description,
        buttonText = buttonText,
        imageUrl = imageUrl,
        salesPosition = resolvedPosition,
        userHasTrial = userHasTrial,
    )
}

fun SalesPosition.toAnalyticsType(): AnalyticsEvent.Sales.PositionType {
    // ESP_ONBOARDING keeps its own analytics type here, while SHOP and any position not listed
    // fall through else to SHOP.
    return when (this) {
        SalesPosition.ONBOARDING -> AnalyticsEvent.Sales.PositionType.ONBOARDING
        SalesPosition.ESP_ONBOARDING -> AnalyticsEvent.Sales.PositionType.ESP_ONBOARDING
        SalesPosition.WEEKEND -> AnalyticsEvent.Sales.PositionType.WEEKEND
        SalesPosition.LOCKED_CONTENT -> AnalyticsEvent.Sales.PositionType.LOCKED
        SalesPosition.NO_MORE_TIME -> AnalyticsEvent.Sales.PositionType.TIMER_EXPIRED
        SalesPosition.LEVEL_UP -> AnalyticsEvent.Sales.PositionType.LEVEL_UP
        else -> AnalyticsEvent.Sales.PositionType.SHOP
    }
}

/**
 * The position as the trial purchase state reports it; no position (nothing loaded) gives null.
 */
fun SalesPosition?.toPositionType(): AnalyticsEvent.TrialPurchaseState.Position? {
    return when (this) {
        null -> null
        // Both onboarding variants collapse to ONBOARDING. This when has no else, so a new
        // SalesPosition entry stops compilation here, unlike toAnalyticsType.
        SalesPosition.ONBOARDING, SalesPosition.ESP_ONBOARDING -> AnalyticsEvent.TrialPurchaseState.Position.ONBOARDING
        SalesPosition.WEEKEND -> AnalyticsEvent.TrialPurchaseState.Position.WEEKEND
        SalesPosition.LOCKED_CONTENT -> AnalyticsEvent.TrialPurchaseState.Position.LOCKED
        SalesPosition.NO_MORE_TIME -> AnalyticsEvent.TrialPurchaseState.Position.TIMER_EXPIRED
        SalesPosition.LEVEL_UP -> AnalyticsEvent.TrialPurchaseState.Position.LEVEL_UP
        SalesPosition.SHOP -> AnalyticsEvent.TrialPurchaseState.Position.SHOP
    }
}
