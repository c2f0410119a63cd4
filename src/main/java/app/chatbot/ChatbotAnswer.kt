/*
 * Bundles one chatbot reply with its messages, progress, help commands, goal tags and optional
 * star, exercise and correction data.
 */
package app.chatbot

data class ChatbotAnswer(
    val messages: List<ChatbotMessage>,
    val progress: Int,
    val helpTexts: List<ChatbotCommand>,
    val reachedGoalsTags: List<String>,
    val reachedStar: ReachedStar?,
    val conversationPhaseWhileTypingMessages: ConversationPhase,
    val hasCorrectionLabel: Boolean,
    val exercise: ChatbotExercise?
) {
    /**
     * Sets reachedStar and exercise to null and hasCorrectionLabel to false, for replies that lack
     * them.
     */
    constructor(
        messages: List<ChatbotMessage>,
        progress: Int,
        helpTexts: List<ChatbotCommand>,
        reachedGoalsTags: List<String>,
        conversationPhaseWhileTypingMessages: ConversationPhase
    ) : this(
        messages,
        progress,
        helpTexts,
        reachedGoalsTags,
        null,
        conversationPhaseWhileTypingMessages,
        false,
        null
    )
}
