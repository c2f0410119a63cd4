package com.belriria.student.network.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import u6.c_2

/**
 * Parcelize generates the parcel code from the single audioContent property.
 */
@Parcelize
data class TextToSpeechDto(
        @c_2("audioContent") val audioContent: String
) : Parcelable
