/*
 * An exercise picture given by its URL, parcelable for passing in Bundles.
 */
package com.belriria.student.model.learning.exercise

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(val url: String) : Parcelable
