package com.belriria.student.model.learning.exercise

import answer.PotentialAnswer
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo

/** Watch a YouTube clip and pick the answer that fits it. */
data class YouTubeChooserExercise(
    override val id: Long,
    override val sessionId: String,
    val video: YouTubeVideo,
    val potentialAnswers: List<PotentialAnswer>,
) : Exercise()
