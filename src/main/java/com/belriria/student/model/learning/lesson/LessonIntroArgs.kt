package com.belriria.student.model.learning.lesson

import android.os.Parcelable
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import kotlinx.parcelize.Parcelize

/** What the lesson intro sheet shows before a lesson starts. */
@Parcelize
data class LessonIntroArgs(
    val type: LessonType,
    val targetLanguage: TargetLanguage,
    val lessonMainContent: LessonContent?,
    val hasVideo: Boolean,
    val isExpressionLesson: Boolean,
) : Parcelable
