package com.belriria.student.feature.dashboard.learning.exercise.single_choice

import com.belriria.student.model.learning.exercise.Audio

/** Questions on what the audio says. */
data class MultipleChoiceListeningExercise(
    override val id: Long,
    override val sessionId: String,
    override val questions: List<Question>,
    override val audio: Audio,
) : SingleChoiceExercise()
