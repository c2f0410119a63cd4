package app.singlechoice

import app.exercise.state.ExerciseState
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceExercise
import exercise.common.AudioExerciseViewModel
import kotlinx.coroutines.flow.StateFlow

interface SingleChoiceViewModel :
    AudioExerciseViewModel<SingleChoiceExercise, ExerciseState> {
    /**
     * Question items for the currently opened exercise.
     */
    val questionItems: StateFlow<List<QuestionItem>>

    /**
     * Loads the given exercise of the given lesson.
     */
    fun openExercise(lessonId: Long, exerciseId: Long)
}
