package com.belriria.student.model.learning.exercise

import app.lesson2.LessonFlowProgressItem
import app.lesson2.LessonItem

/**
 * An item of a lesson that the user answers and the server evaluates. Each exercise counts as one
 * step of the lesson's progress bar.
 */
abstract class Exercise : LessonItem, LessonFlowProgressItem {
    abstract val id: Long

    /** The learning session the server opened when it sent the lesson; sent back with answers. */
    abstract val sessionId: String
}
