/*
 * Parcelable bundle of what a lesson result summary opens with: lesson type and session id, plus
 * optional progression, previously reached goals and assignment id.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_summary

import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName
import com.belriria.student.model.core.LessonType
import kotlinx.parcelize.Parcelize

@KeepName
@Parcelize
data class LessonResultSummaryArgs(
    val lessonType: LessonType,
    val sessionId: String,
    val progression: Int? = null,
    val previousReachedGoals: Set<String>? = null,
    val assignmentId: String? = null,
) : Parcelable
