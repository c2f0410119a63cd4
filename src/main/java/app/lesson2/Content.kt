package app.lesson2

/** Where the user stands in a lesson: step currentPosition of size, as the progress bar shows it. */
data class Content(
    val currentPosition: Int,
    val size: Int,
)
