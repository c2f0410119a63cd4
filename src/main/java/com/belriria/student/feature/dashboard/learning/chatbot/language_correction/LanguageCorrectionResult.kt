package com.belriria.student.feature.dashboard.learning.chatbot.language_correction

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The correction of one of the user's chat messages, handed back to the chat by the correction
 * sheet.
 */
@Parcelize
data class LanguageCorrectionResult(
    val messageId: String,
    val originalMessage: String,
    val correctedMessage: String
) : Parcelable {
    val isCorrect: Boolean get() = originalMessage.trim() == correctedMessage.trim()
}
