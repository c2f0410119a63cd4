package app.chatbot

/**
 * Where a row sits in a run of rows drawn as one card: it picks the row's background shape.
 */
enum class BgType {
    FIRST,
    NORMAL,
    LAST
}
