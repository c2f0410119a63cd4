/*
 * Holds the data of an AI chatbot: the common Chatbot fields plus level, user level, mode and a
 * situation summary. It is parcelable, so it can travel as a navigation argument.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.lesson3.AiChatbotMode
import com.belriria.student.model.core.TargetLanguage
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Chatbot answered by the app's AI backend (POST 2/chatbots/speech). languageCode is the lesson's
 * target language, so it is derived from it.
 */
@Parcelize
data class AiChatbot(
    override val id: Long,
    override val endpoint: String,
    val level: String,
    override val name: String,
    override val partner: String,
    override val targetLanguage: TargetLanguage,
    override val voice: ChatbotVoice,
    val userLevel: String,
    override val partnerImageUri: String,
    override val pitch: Int,
    val mode: AiChatbotMode,
    val situationSummary: String = "",
) : Chatbot() {

    /**
     * Same as the primary constructor without situationSummary, which it sets to an empty string.
     * Its TargetLanguage parameter is named languageCode and is stored as targetLanguage.
     */
    constructor(
        id: Long, endpoint: String, level: String, name: String, partner: String, languageCode: TargetLanguage,
        voice: ChatbotVoice, userLevel: String, partnerImageUri: String, pitch: Int, mode: AiChatbotMode
    ) : this(id, endpoint, level, name, partner, languageCode, voice, userLevel, partnerImageUri, pitch, mode, "")

    /**
     * Left out of the parcel and computed from targetLanguage on every read, so the two always
     * agree after unparcelling.
     */
    @IgnoredOnParcel
    override val languageCode: String get() = targetLanguage.code
}
