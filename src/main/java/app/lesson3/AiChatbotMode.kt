package app.lesson3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The lesson's AI conversation mode as the server names it; an absent mode is kept as empty.
 */
@Parcelize
data class AiChatbotMode(val value: String) : Parcelable {
    companion object {
        fun fromString(value: String?) = AiChatbotMode(value.orEmpty())
    }
}
