/*
 * Gives the user's timer gift test only for non-pro users whose test has positive free and bonus
 * minutes; otherwise null.
 */
package onboarding

import com.belriria.student.model.user.User
import com.belriria.student.model.user.ab_test.TimerGiftAbTest

fun User.findTimerGiftAbTest(): TimerGiftAbTest? {
    if (isPro) {
        return null
    }
    return abInfo?.timerGiftAbTest
        ?.takeIf { it.freeMinutes > 0 && it.bonusMinutes > 0 }
}
