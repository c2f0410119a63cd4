package com.belriria.student.feature.dashboard.learning.lesson.lesson_content

import android.os.Parcelable
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.core.LessonType
import kotlinx.parcelize.Parcelize

/**
 * What LessonActivity is asked to run. lessonId is null for lessons the server picks by type (the
 * placement test, expression exercises); lessonsUpdatedAt is when the Learn list was loaded.
 */
@Parcelize
data class LessonArguments(
    val lessonId: Long? = null,
    val lessonType: LessonType,
    val assignmentId: String? = null,
    val lessonsUpdatedAt: Long? = null,
    val practiceLessonType: PracticeLessonsType? = null,
    val expressionListType: ExpressionListType? = null,
) : Parcelable
