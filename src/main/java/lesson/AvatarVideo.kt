package lesson

import androidx.annotation.RawRes

/**
 * Looping avatar videos of the AI chatbot characters, by the character name the lesson progress
 * sends. The tree ships no avatar videos, so no character has one and the lesson card shows the
 * avatar image instead.
 */
enum class AvatarVideo(@RawRes val videoResId: Int) {
    ;

    companion object {
        fun fromName(name: String?): AvatarVideo? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
