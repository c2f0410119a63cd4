package com.belriria.student.feature.dashboard.learning.chatbot

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * id is the goal's 1-based position in the lesson; tag is what the bot reports when it is reached.
 */
@Parcelize
data class ChatbotGoal(
    val id: Int,
    val tag: String,
    val name: String,
    val isReached: Boolean,
) : Parcelable
