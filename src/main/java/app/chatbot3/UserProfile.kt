package app.chatbot3

import com.google.gson.annotations.SerializedName

/**
 * The profile read: each requested scope fills its section, the others stay null.
 */
data class UserProfile(
    @SerializedName("user")
    val user: AuthResultResponse?,
    @SerializedName("my_results")
    val learningResults: LearningResults?
) {
    /** Card counts by learning state; learnTime is in minutes. */
    data class LearningResults(
        @SerializedName("new_to_learn_number")
        val newToLearnNumber: Int,
        @SerializedName("repeat_number")
        val repeatNumber: Int,
        @SerializedName("in_progress_number")
        val inProgressNumber: Int,
        @SerializedName("know_number")
        val knowNumber: Int,
        @SerializedName("learn_time")
        val learnTime: Int
    )
}
