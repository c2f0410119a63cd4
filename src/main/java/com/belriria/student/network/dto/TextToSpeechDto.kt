/*
 * Holds the audioContent string from a JSON response; Gson fills it and Parcelize generates the
 * Parcel code.
 */
package com.belriria.student.network.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class TextToSpeechDto(
        @SerializedName("audioContent") val audioContent: String
) : Parcelable
