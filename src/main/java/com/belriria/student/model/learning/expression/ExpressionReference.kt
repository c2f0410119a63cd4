package com.belriria.student.model.learning.expression

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Another expression this one points to (e.g. a related form), shown by its label. */
@Parcelize
data class ExpressionReference(val id: Long, val label: String) : Parcelable
