package com.belriria.student.model.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Names of a learning level: displayLevel is the short label (such as "A1"), displayName the
 * title. icon names the module image of module-based courses.
 */
@Parcelize
data class LevelNameDetails(
    val level: Int,
    val displayLevel: String,
    val displayName: String,
    val cefrCode: String? = null,
    val icon: String? = null
) : Parcelable
