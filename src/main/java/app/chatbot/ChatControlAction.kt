package app.chatbot

/**
 * What a command asks of the conversation besides its text: the local tutorial steps and outros
 * are answered by the session itself, the rest go to the chatbot server.
 */
enum class ChatControlAction {
    START_CONVERSATION,
    SEND_HELP,
    CONTINUE,
    CLOSE,
    RESTART,
    GOALS_REACHED,
    MAX_PROGRESS_REACHED,
    GOALS_AND_PROGRESS_REACHED,
    AI_MAX_PROGRESS_REACHED,
    SHOW_SITUATION_SUMMARY,
    SHOW_FEATURE_TUTORIAL_FIRST_PART,
    SHOW_FEATURE_TUTORIAL_SECOND_PART,
    SHOW_GOALS_TUTORIAL,
}
