package com.belriria.student.feature.debug.lessons

import com.belriria.student.model.core.DebugLesson

/**
 * What the debug lesson list asks its fragment to do: start the lesson of the given kind.
 */
sealed class LearnAction {
    data class Loading(val lesson: DebugLesson) : LearnAction()
}
