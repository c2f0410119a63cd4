package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.model.core.TargetLanguage
import kotlinx.parcelize.Parcelize

/**
 * Chatbot answered by its own server at endpoint + "/WEBINTERFACE/SPEECH/api.php"; it starts with the
 * local tutorial and tracks the lesson goals.
 */
@Parcelize
data class StandardChatbot(
    override val id: Long,
    override val name: String,
    override val partnerImageUri: String,
    override val voice: ChatbotVoice,
    override val pitch: Int,
    override val languageCode: String,
    override val targetLanguage: TargetLanguage,
    val level: String,
    val isExpressionLesson: Boolean,
    override val endpoint: String,
    override val partner: String,
    val gender: Long,
    val goals: List<ChatbotGoal>,
    val vocabularyLessonId: Long? = null,
) : Chatbot()
