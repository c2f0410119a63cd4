package com.belriria.student.model.practice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A tag grouping expressions (e.g. a topic), with how many expressions it holds. */
@Parcelize
data class ExpressionCategory(
    val id: Long,
    val name: String,
    val code: String,
    val title: String,
    val numberOfExpressions: Int,
) : Parcelable
