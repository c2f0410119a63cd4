/*
 * Defines a multiple choice exercise on a text, the single choice variant that has no audio.
 */
package com.belriria.student.feature.dashboard.learning.exercise.single_choice

import com.belriria.student.model.learning.exercise.Audio

/** Questions on a text. */
data class MultipleChoiceReadingExercise(
    override val id: Long,
    override val sessionId: String,
    override val questions: List<Question>,
) : SingleChoiceExercise() {
    override val audio: Audio?
        get() = null
}
