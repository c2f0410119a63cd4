/*
 * Per-recording settings: only the language code is required, the rest default to null.
 */
package app.speech.recognition

data class RecordParams(
    val languageCode: String,
    val expectedExpression: String? = null,
    val characterLimit: Int? = null,
    val chatbotSrParams: ChatbotSrParams? = null
)
