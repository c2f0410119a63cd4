package app.streak

import com.google.gson.annotations.SerializedName

/** Whether the streak shown for a week runs on into the previous or next week. */
enum class ConnectionType {
    @SerializedName("empty")
    EMPTY,

    @SerializedName("earned_active")
    EARNED_ACTIVE,

    @SerializedName("earned_inactive")
    EARNED_INACTIVE
}
