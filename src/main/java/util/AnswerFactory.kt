package util

/**
 * Builds a chatbot answer locally from the user, the current progress and the chatbot.
 */
fun interface AnswerFactory<in A, in B, in C, out R> {
    operator fun invoke(user: A, progress: B, chatbot: C): R
}
