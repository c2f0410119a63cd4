package com.belriria.student.model.learning.exercise

import com.belriria.student.model.core.TargetLanguage

/** Type the missing words of a text (its gaps are runs of underscores), by keyboard or speech. */
data class BlanksExercise(
    override val id: Long,
    override val sessionId: String,
    val sourceText: String,
    val audio: Audio?,
    val targetLanguage: TargetLanguage,
) : Exercise()
