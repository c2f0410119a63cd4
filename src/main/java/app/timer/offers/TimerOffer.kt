/*
 * Models three timer offers as a sealed interface. Each variant derives a "MM:00" timer label from
 * its minutes, fixes its title, description and call-to-action string resources, and supplies the
 * format arguments for those strings.
 */
package app.timer.offers

import androidx.annotation.StringRes
import java.util.Locale

sealed interface TimerOffer {
    val timerValue: String
    data class BonusOffer(private val freeMinutes: Int, private val bonusMinutes: Int) : TimerOffer {
        /**
         * Shows the total, e.g. 10 free plus 5 bonus gives "15:00". %02d pads 5 to "05", but 100
         * or more prints three digits. Locale.US keeps the digits ASCII.
         */
        override val timerValue: String = String.format(Locale.US, "%02d:00", freeMinutes + bonusMinutes)
        override val titleRes: Int = 2132018415
        override val descriptionRes: Int = 2132018414
        override val ctaRes: Int = 2132018413
        /**
         * Only the bonus minutes are passed, so the strings receive 5 rather than the 15 shown.
         */
        override val formatArgs: List<Any> = listOf(bonusMinutes)
    }

    data class FreeTimeOffer(val freeMinutes: Int, val bonusMinutes: Int) : TimerOffer {
        override val timerValue: String = String.format(Locale.US, "%02d:00", freeMinutes)
        override val titleRes: Int = 2132018418
        override val descriptionRes: Int = 2132018417
        override val ctaRes: Int = 2132018416
        override val formatArgs: List<Any> = listOf(freeMinutes)
    }

    data class GiftOffer(val freeMinutes: Int, val bonusMinutes: Int) : TimerOffer {
        override val timerValue: String = String.format(Locale.US, "%02d:00", freeMinutes)
        override val titleRes: Int = 2132018421
        override val descriptionRes: Int = 2132018420
        override val ctaRes: Int = 2132018419
        /**
         * No arguments are given, so these resources take no placeholders.
         */
        override val formatArgs: List<Any> = emptyList()
    }

    /**
     * The annotation on the getter lets lint check that callers pass these values as string
     * resource ids.
     */
    @get:StringRes
    val titleRes: Int
    @get:StringRes
    val descriptionRes: Int
    @get:StringRes
    val ctaRes: Int
    val formatArgs: List<Any>
}
