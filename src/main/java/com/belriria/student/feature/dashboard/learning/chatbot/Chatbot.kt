package com.belriria.student.feature.dashboard.learning.chatbot

import android.os.Parcelable
import com.belriria.student.model.core.TargetLanguage

/**
 * The conversation partner of a chatbot lesson; passed between screens as a navigation argument.
 */
sealed class Chatbot : Parcelable {
    abstract val id: Long
    abstract val name: String
    abstract val endpoint: String
    abstract val partner: String
    abstract val partnerImageUri: String
    abstract val voice: ChatbotVoice
    abstract val pitch: Int
    abstract val languageCode: String
    abstract val targetLanguage: TargetLanguage
}
