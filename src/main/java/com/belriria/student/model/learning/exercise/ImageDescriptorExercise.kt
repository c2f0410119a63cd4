package com.belriria.student.model.learning.exercise

import answer.PotentialAnswer
import app.model.ExerciseType
import com.belriria.student.model.learning.expression.Expression

/** A picture of an expression with answers to pick from (what is on the picture). */
open class ImageDescriptorExercise(
    override val id: Long,
    override val sessionId: String,
    val type: ExerciseType,
    val instructions: String,
    val expression: Expression,
    val potentialAnswers: List<PotentialAnswer>?,
) : Exercise()
