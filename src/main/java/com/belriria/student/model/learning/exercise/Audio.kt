package com.belriria.student.model.learning.exercise

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A sound file of a lesson, played by its URL. */
@Parcelize
data class Audio(val url: String) : Parcelable
