package button

/** Look of the DKT (KRÉTA) login button (authentication_button). */
enum class DktButtonStyle {
    DKT_PRIMARY,
    DKT_SECONDARY
}
