package com.belriria.student.feature.dashboard.learning.chatbot

/**
 * The partner's text-to-speech voice; the lesson data names it by id.
 */
enum class ChatbotVoice(val id: Int) {
    FEMALE(0),
    MALE(1),
}
