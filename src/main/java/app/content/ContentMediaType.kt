package app.content

/** The media a lesson content screen plays: its audio or its YouTube video. */
enum class ContentMediaType {
    AUDIO,
    VIDEO,
}
