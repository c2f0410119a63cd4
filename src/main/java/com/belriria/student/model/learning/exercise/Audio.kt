package com.belriria.student.model.learning.exercise

import android.os.Parcelable
import audioplayer.PlaybackSpeed
import kotlinx.parcelize.Parcelize

/** A sound file of a lesson, played by its URL at normal speed or slowed down. */
@Parcelize
data class Audio(
    val url: String,
    val playbackSpeed: PlaybackSpeed = PlaybackSpeed.NORMAL,
) : Parcelable
