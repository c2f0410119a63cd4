package app.chatbot3

import com.google.gson.annotations.SerializedName

/**
 * An exercise of a lesson. type names the exercise kind; the other fields are those of that kind
 * (a single choice exercise has questions, a listening one its audio, an odd-one-out its
 * instructions and answers, a YouTube chooser its video and answers, a word to spell its
 * letters as answers and the word as solving_field, a matching exercise its fixed items and
 * answers, a memory exercise its cards, a picture finder its
 * image and questions, a what-is-on-the-picture its expression and answers, a
 * blanks exercise its text with the gaps as runs of underscores in instructions, a fill-the-gap
 * its text, audio or video, and each gap's options as a question whose id is the gap's index).
 */
data class LessonItemDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: String,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("audio")
    val audio: AssetDto?,
    @SerializedName("questions")
    val questions: List<QuestionDto>?,
    @SerializedName("instructions")
    val instructions: String?,
    @SerializedName("answers")
    val answers: List<AnswerDto>?,
    @SerializedName("video")
    val video: AssetDto?,
    @SerializedName("solving_field")
    val solvingField: List<SolvingFieldDto>?,
    @SerializedName("fixed_items")
    val fixedItems: List<AnswerDto>?,
    @SerializedName("memory_items")
    val memoryItems: List<MemoryItemDto>?,
    @SerializedName("image")
    val image: AssetDto?,
    @SerializedName("expression")
    val expression: ExpressionDto?,
    @SerializedName("text")
    val text: String?,
) {
    /** A card of a memory exercise: the two cards of a pair share the id; part is "first" or "second". */
    data class MemoryItemDto(
        @SerializedName("id")
        val id: Long,
        @SerializedName("part")
        val part: String,
        @SerializedName("text")
        val text: String?,
        @SerializedName("image")
        val image: AssetDto?,
        @SerializedName("audio")
        val audio: AssetDto?,
    )

    /** A fixed letter of the word, or a gap when text is null. */
    data class SolvingFieldDto(
        @SerializedName("text")
        val text: String?,
    )
}
