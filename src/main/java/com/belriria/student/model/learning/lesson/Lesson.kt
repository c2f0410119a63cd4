package com.belriria.student.model.learning.lesson

import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage

/**
 * A lesson as the app runs it: an exercise lesson (flash cards, content, exercises) or a chatbot
 * conversation. sessionId is the learning session the server opened for this run; answers and
 * the final evaluation are sent with it.
 */
abstract class Lesson {
    abstract val id: Long
    abstract val title: String
    abstract val code: String
    abstract val targetLanguage: TargetLanguage
    abstract val type: LessonType
    abstract val isFree: Boolean
    abstract val subtitle: String?
    abstract val sessionId: String

    /** The streak as it stands once this lesson is finished; null when the server sent none. */
    abstract val streak: EarnedStreak?

    abstract val hasVideo: Boolean

    /** A chatbot conversation that teaches the lesson's expressions. */
    abstract val isChatbotExpressionLearner: Boolean
}
