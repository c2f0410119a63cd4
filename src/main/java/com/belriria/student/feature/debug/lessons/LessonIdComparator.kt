package com.belriria.student.feature.debug.lessons

import model.LessonKind

/**
 * Sorts ascending by id. Ties keep their entries order because sortedWith is stable.
 */
class LessonIdComparator : Comparator<LessonKind> {
    override fun compare(a: LessonKind, b: LessonKind): Int =
        compareValues(a.id, b.id)
}
