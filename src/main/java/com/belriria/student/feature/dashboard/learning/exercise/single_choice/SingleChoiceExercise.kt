package com.belriria.student.feature.dashboard.learning.exercise.single_choice

import answer.PotentialAnswer
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Exercise

/** Questions, each answered by picking one of its answers. */
abstract class SingleChoiceExercise : Exercise() {
    abstract val questions: List<Question>

    /** Played with the exercise; a reading exercise has none. */
    abstract val audio: Audio?

    data class Question(
        val id: Long,
        val question: String,
        val answers: List<PotentialAnswer>,
    )
}
