package com.belriria.student.feature.dashboard.learning.exercise.memory

import app.di.factories.MemoryCardContent
import com.belriria.student.model.learning.exercise.Exercise

/** Turn two cards at a time to find the pairs (an expression and its translation or picture). */
data class MemoryExercise(
    override val id: Long,
    override val sessionId: String,
    val memoryItems: List<MemoryCardContent>,
) : Exercise()
