package com.belriria.student.model.ui.settings

/**
 * The app's day/night choice; FOLLOW_SYSTEM_DEFAULT until the user picks one.
 */
enum class UiMode {
    FOLLOW_SYSTEM_DEFAULT,
    LIGHT,
    DARK,
}
