package com.belriria.student.model.learning.expression

import android.os.Parcelable
import app.lesson2.LessonFlowProgressItem
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Image
import kotlinx.parcelize.Parcelize

/**
 * A word or phrase to learn, with its translation, sound and picture. In a lesson each expression
 * is one flash card and one step of the progress bar.
 */
@Parcelize
data class Expression(
    val id: Long,
    val value: String,
    val phonetic: String?,
    val translation: String,
    val extraTranslation: String?,
    val isExtraTranslationVisible: Boolean,
    val audio: Audio,
    val altAudio: Audio?,
    val image: Image,
    val references: List<ExpressionReference>,
    val status: String?,
    val speechModel: SrMode,
    val isFavourite: Boolean,
) : Parcelable, LessonFlowProgressItem
