package lessonitem

import com.google.gson.annotations.SerializedName

/** The kind of a lesson asset. */
enum class ContentType {
    @SerializedName("audio")
    AUDIO,

    @SerializedName("video")
    VIDEO,

    @SerializedName("image")
    IMAGE
}
