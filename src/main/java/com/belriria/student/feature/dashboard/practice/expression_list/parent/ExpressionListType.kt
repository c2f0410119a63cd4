package com.belriria.student.feature.dashboard.practice.expression_list.parent

import android.os.Parcelable
import com.belriria.student.model.practice.ExpressionCategory
import kotlinx.parcelize.Parcelize

/** Which of the user's expressions a list (or an expression test) is made of. */
sealed class ExpressionListType : Parcelable {
    @Parcelize
    data object Active : ExpressionListType()

    @Parcelize
    data object Passive : ExpressionListType()

    @Parcelize
    data object Favourite : ExpressionListType()

    @Parcelize
    data class Category(val category: ExpressionCategory) : ExpressionListType()
}
