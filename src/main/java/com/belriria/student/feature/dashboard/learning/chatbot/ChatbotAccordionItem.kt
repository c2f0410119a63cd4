package com.belriria.student.feature.dashboard.learning.chatbot

/**
 * A row of the lesson panel above the chat: an expression to use in the talk, or a goal.
 */
sealed class ChatbotAccordionItem {
    data class ExpressionItem(val expression: ChatbotExpression) : ChatbotAccordionItem()
    data class GoalItem(val goal: ChatbotGoal) : ChatbotAccordionItem()
}
