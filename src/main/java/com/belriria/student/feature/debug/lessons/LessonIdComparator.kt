/*
 * Orders DebugLesson values by ascending id; setMode uses it for mode 0.
 */
package com.belriria.student.feature.debug.lessons

import com.belriria.student.model.core.DebugLesson

class LessonIdComparator : Comparator<DebugLesson> {
    override fun compare(a: DebugLesson, b: DebugLesson): Int =
        compareValues(a.id, b.id)
}
