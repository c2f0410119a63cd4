/*
 * Holds the single required navigation argument, a non-null Chatbot, for the conversation speed
 * screen. fromBundle checks that the key is present, that the Chatbot type can be stored in a
 * Bundle, and that the value is not null, throwing a specific exception in each case. Equality,
 * hashing and the string form all depend only on `chatbot`.
 */
package app.learning.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import java.io.Serializable

class ConversationSpeedFragmentArgs(
    public val chatbot: Chatbot,
) : NavArgs {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ConversationSpeedFragmentArgs) {
            return false
        }
        if (this.chatbot != other.chatbot) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        var result = chatbot.hashCode()
        return result
    }

    public override fun toString(): String = "ConversationSpeedFragmentArgs(chatbot=${chatbot})"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ConversationSpeedFragmentArgs {
            // Setting the class loader before reading lets the Bundle unmarshal the app's own
            // Parcelable or Serializable Chatbot class.
            bundle.setClassLoader(ConversationSpeedFragmentArgs::class.java.getClassLoader())
            val __chatbot : Chatbot?
            if (bundle.containsKey("chatbot")) {
                // This check depends on the Chatbot type, not on the stored value, so it passes or
                // fails in the same way on every call.
                if (Parcelable::class.java.isAssignableFrom(Chatbot::class.java) ||
                        Serializable::class.java.isAssignableFrom(Chatbot::class.java)) {
                    __chatbot = bundle.get("chatbot") as Chatbot?
                } else {
                    throw UnsupportedOperationException(Chatbot::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // An explicit null under the key is rejected just like a missing key, but with a
                // different message.
                if (__chatbot == null) {
                    throw IllegalArgumentException("Argument \"chatbot\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatbot\" is missing and does not have an android:defaultValue")
            }
            return ConversationSpeedFragmentArgs(__chatbot)
        }
    }
}
