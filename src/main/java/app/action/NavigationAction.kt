/*
 * Lists navigation actions that Gson maps to and from JSON by their SerializedName, and id holds
 * that same string. Wire and constant names can differ: DKT_LOGIN is read and written as
 * kreta_login.
 */
package app.action

import com.google.gson.annotations.SerializedName

enum class NavigationAction(
    val id: String,
) {
    @SerializedName("open_shop")
    OPEN_SHOP("open_shop"),

    @SerializedName("open_app_store_belriria")
    OPEN_APP_STORE_BELRIRIA("open_app_store_belriria"),

    @SerializedName("open_app_store_subscriptions")
    OPEN_APP_STORE_SUBSCRIPTIONS("open_app_store_subscriptions"),

    @SerializedName("open_url")
    OPEN_URL("open_url"),

    @SerializedName("open_classroom_tab")
    OPEN_CLASSROOM_TAB("open_classroom_tab"),

    @SerializedName("close")
    CLOSE("close"),

    @SerializedName("kreta_login")
    DKT_LOGIN("kreta_login"),

    @SerializedName("logout")
    LOGOUT("logout"),

    @SerializedName(
        "weak_words_lesson",
    )
    PRACTICE_WEAK_WORDS("weak_words_lesson"),

    @SerializedName("bonus_section")
    OPEN_BONUS_SECTION("bonus_section"),

    /**
     * It has no SerializedName, so Gson matches it only by its constant name.
     */
    UNKNOWN(""),
}
