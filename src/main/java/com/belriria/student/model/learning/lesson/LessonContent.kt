package com.belriria.student.model.learning.lesson

import android.os.Parcelable
import app.lesson2.LessonFlowProgressItem
import app.lesson2.LessonItem
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.parcelize.Parcelize
import lessoncontent.InstructionType
import lessoncontent.LessonContentKind

/**
 * The teaching part of a lesson: a video or audio with its transcript, or a grammar explanation.
 * extraItems hold the grammar helper shown with the exercises.
 */
@Parcelize
data class LessonContent(
    val userData: List<LessonContentComponent>,
    val extraItems: List<LessonContentComponent>?,
    val instructionType: InstructionType,
    val video: YouTubeVideo?,
    val audio: Audio?,
    val lessonContentKind: LessonContentKind,
) : LessonItem, LessonFlowProgressItem, Parcelable
