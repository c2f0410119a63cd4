/*
 * Gson body linking a question reference to an optional answer reference and optional answer text.
 */
package api.request

import com.google.gson.annotations.SerializedName

internal data class AnswerRequest(
    @SerializedName("question_ref")
    private val questionReference: Long,
    @SerializedName("answer_ref")
    private val answerReference: Long? = null,
    @SerializedName("answer_text")
    private val answerText: String? = null)
