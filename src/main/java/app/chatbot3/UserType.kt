package app.chatbot3

/**
 * The kind of account, sent as type in the user variables.
 */
enum class UserType(val type: String) {
    STUDENT("student"),
    PARENT("parent")
}
