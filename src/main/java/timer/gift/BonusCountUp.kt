/*
 * Counts the fragment's subtitle up by one from startValue to endValue in "NN:00" form, animating
 * and vibrating on each step, then pulses the timer pill.
 */
package timer.gift

import kotlinx.coroutines.delay
import java.util.Locale

class BonusCountUp(private val startValue: Int, private val endValue: Int, private val fragment: TimerGiftFragment) {
    suspend fun start() {
        delay(340L)
        var currentVal = startValue
        while (currentVal < endValue) {
            currentVal++
            val localBinding = TimerGiftFragment.binding(fragment)
            // A missing binding skips only the UI work; the counter still advances.
            if (localBinding != null) {
                localBinding.setSubtitle(String.format(Locale.US, "%02d:00", currentVal))
                fragment.animationActions().animateTextReset(localBinding.timerValue)

                fragment.viewModel.vibrate()
            }
            // Skips the pause after the last step: from 3 to 5 it shows 04:00, waits 95 ms, shows
            // 05:00, then goes straight to the pulse.
            if (currentVal < endValue) {
                delay(95L)
            }
        }

        val finalBinding = TimerGiftFragment.binding(fragment)
        if (finalBinding != null) {
            fragment.animationActions().pulseScale(finalBinding.timerPill)
            finalBinding.animation.o()
        }
    }
}
