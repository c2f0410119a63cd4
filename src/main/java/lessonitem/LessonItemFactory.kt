package lessonitem

import answer.PotentialAnswer
import app.chatbot3.LessonItemDto
import app.expression.mapping.toAudio
import app.lesson2.LessonItem
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceListeningExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceReadingExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceExercise
import com.belriria.student.model.core.TargetLanguage

/**
 * Builds the exercise of a lesson item by its type. An item of a type the app does not know
 * fails the lesson's mapping.
 */
class LessonItemFactory {

    fun create(item: LessonItemDto, targetLanguage: TargetLanguage): LessonItem = when (item.type) {
        MULTIPLE_CHOICE_READING -> MultipleChoiceReadingExercise(
            id = item.id,
            sessionId = item.sessionId,
            questions = item.toQuestions()
        )

        MULTIPLE_CHOICE_LISTENING -> MultipleChoiceListeningExercise(
            id = item.id,
            sessionId = item.sessionId,
            questions = item.toQuestions(),
            audio = item.audio!!.toAudio()
        )

        else -> throw IllegalArgumentException("Unknown lesson item type: ${item.type}")
    }

    private fun LessonItemDto.toQuestions() = questions.orEmpty().map { question ->
        SingleChoiceExercise.Question(
            id = question.id,
            question = question.question,
            answers = question.answers.map { PotentialAnswer(it.id, it.text) }
        )
    }

    companion object {
        const val MULTIPLE_CHOICE_READING = "multiple_choice_reading"
        const val MULTIPLE_CHOICE_LISTENING = "multiple_choice_listening"
    }
}
