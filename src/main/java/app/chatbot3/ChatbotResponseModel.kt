package app.chatbot3

/**
 * A chatbot server's reply, turned into an answer by the session that asked for it.
 */
interface ChatbotResponseModel
