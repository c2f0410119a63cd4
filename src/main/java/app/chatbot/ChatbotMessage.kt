/*
 * One bot message to display, with optional text or image, its delay, avatar and target language.
 */
package app.chatbot

import ui.text.removeEmojis
import com.belriria.student.model.core.TargetLanguage

data class ChatbotMessage(
    val text: String? = null,
    val imageUri: String? = null,

    val delay: Long,
    val avatarImageUri: String?,
    val targetLanguage: TargetLanguage,
    val isSimulatedMessage: Boolean,
    private val messageType: MessageType,
) {

    /**
     * Computed once, on first read, and null whenever text is null.
     */
    val cleanText: String? by lazy {
        text?.removeEmojis()
    }

    fun getMessageType(): MessageType = messageType

}
