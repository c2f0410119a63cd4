package app.action

import u6.c_2

enum class NavigationAction(
    val id: String,
) {
    /**
     * Each annotation value matches the entry's id; keep the two identical when adding entries.
     */
    @c_2("open_shop")
    OPEN_SHOP("open_shop"),

    @c_2("open_app_store_belriria")
    OPEN_APP_STORE_BELRIRIA("open_app_store_belriria"),

    @c_2("open_app_store_subscriptions")
    OPEN_APP_STORE_SUBSCRIPTIONS("open_app_store_subscriptions"),

    @c_2("open_url")
    OPEN_URL("open_url"),

    @c_2("open_classroom_tab")
    OPEN_CLASSROOM_TAB("open_classroom_tab"),

    @c_2("close")
    CLOSE("close"),

    /**
     * The id differs from the constant's name.
     */
    @c_2("kreta_login")
    DKT_LOGIN("kreta_login"),

    @c_2("logout")
    LOGOUT("logout"),

    @c_2(
        "weak_words_lesson",
    )
    PRACTICE_WEAK_WORDS("weak_words_lesson"),

    @c_2("bonus_section")
    OPEN_BONUS_SECTION("bonus_section"),

    /**
     * UNKNOWN carries no annotation, unlike every other entry.
     */
    UNKNOWN(""),
}
