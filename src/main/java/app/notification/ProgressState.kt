package app.notification

/**
 * Content of the drop-down notification: a title and a text, both HTML, and whether its footer
 * shows. A null title keeps the loading shimmer hidden.
 */
data class ProgressState(
    val title: String?,
    val content: String?,
    val isFooterVisible: Boolean = false
)
