package app.style

/** The colour an icon is tinted in. */
enum class IconStyle {
    GREY
}
