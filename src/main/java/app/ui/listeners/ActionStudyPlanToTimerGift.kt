package app.ui.listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belriria.student.R

/** From the study plan to the timer gift, with the gift's free and bonus minutes. */
data class ActionStudyPlanToTimerGift(
    val freeMinutes: Int,
    val bonusMinutes: Int
) : NavDirections {
    override val actionId: Int = R.id.action_displayStudyPlanFragment_to_timerGiftFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The timer gift destination reads these names.
            result.putInt("free_minutes", this.freeMinutes)
            result.putInt("bonus_minutes", this.bonusMinutes)
            return result
        }
}
