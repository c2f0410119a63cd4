/*
 * A chatbot lesson. Besides the common lesson fields, it carries the chatbot, its expressions, the
 * pre-lesson content and the speech recognition mode, and it derives two lesson flags from these.
 */
package app.lesson2

import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.Lesson
import com.belriria.student.model.learning.lesson.LessonContent

/**
 * A chatbot lesson: the conversation partner, the expressions an AI chatbot practises, and the
 * content shown before the conversation.
 */
data class ChatbotConfig(
    override val id: Long,
    override val title: String,
    override val code: String,
    override val targetLanguage: TargetLanguage,
    override val isFree: Boolean,
    override val subtitle: String?,
    override val type: LessonType,
    override val sessionId: String,
    override val streak: EarnedStreak?,
    val chatbot: Chatbot,
    val expressions: List<Expression>?,
    val preLesson: LessonContent?,
    val srMode: SrMode,
) : Lesson() {

    /**
     * This is true only when a pre-lesson exists and has a video. A missing pre-lesson counts as
     * having no video.
     */
    override val hasVideo: Boolean
        get() = preLesson?.video != null

    /**
     * The safe cast gives null for any chatbot that is not a StandardChatbot, and comparing with
     * true turns that null into false. Only a StandardChatbot flagged as an expression lesson
     * counts.
     */
    override val isChatbotExpressionLearner: Boolean
        get() = (chatbot as? StandardChatbot)?.isExpressionLesson == true
}
