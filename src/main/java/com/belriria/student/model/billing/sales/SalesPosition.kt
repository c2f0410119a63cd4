package com.belriria.student.model.billing.sales

/**
 * Where in the app a sales offer is shown; id is the position name the server uses.
 */
enum class SalesPosition(val id: String) {
    ONBOARDING("onboarding"),
    ESP_ONBOARDING("esp_onboarding"),
    WEEKEND("weekend"),
    LOCKED_CONTENT("locked_content"),
    NO_MORE_TIME("no_more_time"),
    LEVEL_UP("level_up"),
    SHOP("shop")
}
