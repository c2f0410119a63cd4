package com.belriria.student.model.learning.lesson

import app.lesson2.LessonItem
import com.belriria.student.model.learning.expression.Expression

/** The lesson's expressions, shown first as a pager of flash cards. */
data class FlashCards(val expressions: List<Expression>) : LessonItem
