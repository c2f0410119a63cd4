/*
 * The kinds of review the user can leave, each with its title string and, where there is one, the
 * ids of the lesson and exercise being reviewed. They are parcelable, so they can be passed as
 * navigation arguments.
 */
package com.belriria.student.feature.analytics.leave_review

import android.os.Parcelable
import androidx.annotation.StringRes
import com.belriria.student.R
import kotlinx.parcelize.Parcelize

sealed class ReviewType(@StringRes val titleRes: Int) : Parcelable {

    @Parcelize
    data class Lesson(val lessonId: Long) : ReviewType(R.string.leave_review_course)

    @Parcelize
    data class MiniGrammar(val lessonId: Long, val exerciseId: Long) :
        ReviewType(R.string.leave_review_mini_grammar)

    @Parcelize
    data object App : ReviewType(R.string.leave_review_app)
}
