package com.belriria.student.model.learning.exercise

import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.learning.expression.Expression

/** Say the expression aloud: what the speech recognizer heard is checked against it. */
data class PronunciationExercise(
    override val id: Long,
    override val sessionId: String,
    val expression: Expression,
    val targetLanguage: TargetLanguage,
) : Exercise()
