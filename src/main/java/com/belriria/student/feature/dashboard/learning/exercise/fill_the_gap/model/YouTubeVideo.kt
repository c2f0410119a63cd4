package com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A YouTube video, or the part of it between startTime and endTime (seconds) when they are set. */
@Parcelize
data class YouTubeVideo(
    val videoId: String,
    val startTime: Int?,
    val endTime: Int?,
) : Parcelable
