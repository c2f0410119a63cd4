/*
 * Help-list rows are either a chatbot command (view type 0) or a sized placeholder (view type 1).
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ChatbotCommand
import chat.PlaceholderSize

sealed class HelpListItem(val itemViewType: Int) {

    data class Help(val message: ChatbotCommand) : HelpListItem(0)

    data class Placeholder(val size: PlaceholderSize) : HelpListItem(1)
}
