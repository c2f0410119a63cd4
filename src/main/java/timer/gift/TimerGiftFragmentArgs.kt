/*
 * Navigation arguments for the timer gift screen, holding the free and bonus minute counts read
 * from a Bundle.
 */
package timer.gift

import android.os.Bundle
import androidx.navigation.NavArgs

data class TimerGiftFragmentArgs(
    val freeMinutes: Int,
    val bonusMinutes: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimerGiftFragmentArgs {
            bundle.setClassLoader(TimerGiftFragmentArgs::class.java.classLoader)
            // Both keys are required and checked before reading, because getInt would silently
            // return 0 for a missing key.
            if (!bundle.containsKey("free_minutes")) {
                throw IllegalArgumentException("Required argument \"free_minutes\" is missing and does not have an android:defaultValue")
            }
            val freeMinutes = bundle.getInt("free_minutes")
            if (!bundle.containsKey("bonus_minutes")) {
                throw IllegalArgumentException("Required argument \"bonus_minutes\" is missing and does not have an android:defaultValue")
            }
            val bonusMinutes = bundle.getInt("bonus_minutes")
            return TimerGiftFragmentArgs(freeMinutes, bonusMinutes)
        }
    }
}
