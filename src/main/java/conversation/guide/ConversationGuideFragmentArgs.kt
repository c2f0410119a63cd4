/*
 * Rebuilds the guide screen's navigation arguments from a Bundle by reading its one required
 * chatbot value. fromBundle either returns arguments holding a non-null Chatbot or throws, so
 * callers never get an instance without one.
 */
package conversation.guide

import android.os.Bundle
import android.os.Parcelable
import app.callback.BundleKeyChecker
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import java.io.Serializable

data class ConversationGuideFragmentArgs(val chatbot: Chatbot) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConversationGuideFragmentArgs {
            return ConversationGuideFragmentArgs(
                if (BundleKeyChecker.hasKey(
                        bundle,
                        "bundle",
                        ConversationGuideFragmentArgs::class.java,
                        "chatbot"
                    )
                ) {
                    // This check runs only when the key is present. If Chatbot is neither
                    // Parcelable nor Serializable, it cannot be read back, so the call fails with
                    // UnsupportedOperationException.
                    if (Parcelable::class.java.isAssignableFrom(Chatbot::class.java) || Serializable::class.java.isAssignableFrom(
                            Chatbot::class.java
                        )
                    ) {
                        // A stored null falls through to the trailing elvis and throws
                        // IllegalArgumentException, because the argument is declared non-null.
                        bundle.get("chatbot") as Chatbot?
                    } else {
                        throw UnsupportedOperationException(
                            "${Chatbot::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                        ?: throw IllegalArgumentException("Argument \"chatbot\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"chatbot\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}
