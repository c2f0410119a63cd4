/*
 * Carries one bot text message with avatar, audio and translate flags, passing the negated
 * showAvatar flag to ChatItem.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.BotTextToSpeechItem

data class BotTextMessage(
    override val text: String,
    val avatarImageUri: String?,
    val showAvatar: Boolean,
    val showAudioIcon: Boolean,
    val showTranslateIcon: Boolean,
    override val id: String
) : ChatItem(id, 0, showAvatar.not()),
    BotTextToSpeechItem
