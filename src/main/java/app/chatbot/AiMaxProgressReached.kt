/*
 * Stateless singleton command that hands the AI_MAX_PROGRESS_REACHED control action to
 * ChatbotCommand.
 */
package app.chatbot

data object AiMaxProgressReached : ChatbotCommand(null, false, ChatControlAction.AI_MAX_PROGRESS_REACHED)
