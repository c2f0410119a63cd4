package app.lesson2

import com.google.gson.annotations.SerializedName

/**
 * How far the learner got in a lesson, as the progress endpoints send it.
 */
enum class SolutionStatus {
    @SerializedName("not_completed")
    NOT_COMPLETED,

    @SerializedName("completed")
    COMPLETED,

    @SerializedName("perfectly_completed")
    PERFECTLY_COMPLETED
}
