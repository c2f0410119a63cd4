package app.lessons

import com.google.gson.annotations.SerializedName

/**
 * Whether the learner may open a lesson yet.
 */
enum class AvailabilityStatus {
    @SerializedName("available")
    AVAILABLE,

    @SerializedName("locked")
    LOCKED
}
