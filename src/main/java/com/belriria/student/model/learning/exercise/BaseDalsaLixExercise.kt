package com.belriria.student.model.learning.exercise

import answer.PotentialAnswer
import app.model.ExerciseType

/**
 * Fill the gaps of a text (gaps are runs of underscores in sourceText) from each gap's options;
 * the shared kinds offer one pool of options to every gap.
 */
open class BaseDalsaLixExercise(
    override val id: Long,
    override val sessionId: String,
    val type: ExerciseType?,
    val instructions: String,
    val sourceText: String,
    val gapOptions: Map<Long, List<PotentialAnswer>>,
    val audio: Audio,
) : Exercise()

/** Fill the gaps while watching a clip. */
class YouTubeDalsaLixExercise(
    id: Long,
    sessionId: String,
    type: ExerciseType?,
    instructions: String,
    sourceText: String,
    gapOptions: Map<Long, List<PotentialAnswer>>,
    audio: Audio,
    val video: com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo,
) : BaseDalsaLixExercise(id, sessionId, type, instructions, sourceText, gapOptions, audio)
