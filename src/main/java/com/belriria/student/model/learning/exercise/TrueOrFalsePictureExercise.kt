package com.belriria.student.model.learning.exercise

import answer.PotentialAnswer
import app.model.ExerciseType
import com.belriria.student.model.learning.expression.Expression

/** A statement about a picture (the instructions) to answer true or false (the answers). */
class TrueOrFalsePictureExercise(
    id: Long,
    sessionId: String,
    statement: String,
    expression: Expression,
    answers: List<PotentialAnswer>,
) : ImageDescriptorExercise(id, sessionId, ExerciseType.TRUE_OR_FALSE_PICTURE, statement, expression, answers)
