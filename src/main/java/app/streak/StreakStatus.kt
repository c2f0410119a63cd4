package app.streak

import com.google.gson.annotations.SerializedName

/**
 * The state of one day of the streak. ACTIVE days belong to the running streak, INACTIVE ones to a
 * streak that has ended; SAVED days were kept by a streak freeze.
 */
enum class StreakStatus {
    @SerializedName("empty")
    EMPTY,

    @SerializedName("earned_active")
    EARNED_ACTIVE,

    @SerializedName("earned_inactive")
    EARNED_INACTIVE,

    @SerializedName("saved_active")
    SAVED_ACTIVE,

    @SerializedName("saved_inactive")
    SAVED_INACTIVE,

    @SerializedName("missed")
    MISSED,

    @SerializedName("animate_to_earned")
    ANIMATE_TO_EARNED,

    @SerializedName("animate_to_saved")
    ANIMATE_TO_SAVED
}
