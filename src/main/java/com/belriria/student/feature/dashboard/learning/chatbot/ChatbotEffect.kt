package com.belriria.student.feature.dashboard.learning.chatbot

import android.os.Bundle
import app.lesson2.Content
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak

/**
 * One-off effects of a lesson screen (the chatbot and the lesson host), handled one at a time by
 * the screen in arrival order.
 */
sealed class ChatbotEffect {
    /** Ask for the microphone. */
    data object IdleEvent : ChatbotEffect()

    /** The conversation is over: on to the result summary. */
    data class Hidden(val index: Int, val items: Set<String>) : ChatbotEffect()

    data object ShowRecordingEvent : ChatbotEffect()

    data object HideKeyboardEvent : ChatbotEffect()

    /** An exercise inside the conversation. */
    data class ShowMessageEvent(val action: Content) : ChatbotEffect()

    data object ShowRecordingHint : ChatbotEffect()

    data object ShowLanguageHintEvent : ChatbotEffect()

    /** The lesson is finished; its result summary opens with these arguments. */
    data class ShowSpeechHintEvent(
        val lessonId: Long,
        val drariNexArgs: LessonResultSummaryArgs,
        val streak: EarnedStreak?
    ) : ChatbotEffect()

    data object ShowRetryEvent : ChatbotEffect()

    data object NavigateToDetailEvent : ChatbotEffect()

    /** Speech output is too quiet or muted; isNotInstalled when the volume is zero. */
    data class MissingGoogleAppEvent(val isNotInstalled: Boolean) : ChatbotEffect()

    data class MissingMicrophonePermissionEvent(val permission: String) : ChatbotEffect()

    data object MissingSpeechServiceEvent : ChatbotEffect()

    data object ShowMachineTranslationEvent : ChatbotEffect()

    data object HideMachineTranslationEvent : ChatbotEffect()

    /** Open the correction sheet; args are its navigation arguments (messageId, message, sessionId). */
    data class ShowLanguageCorrectionEvent(val args: Bundle) : ChatbotEffect()

    /** Offer the help drawer. */
    data object ShowHelp : ChatbotEffect()

    /** The microphone was refused: explain and offer the app's settings. */
    data object PermissionDenied : ChatbotEffect()
}
