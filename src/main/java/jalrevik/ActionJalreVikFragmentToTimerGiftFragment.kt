/*
 * Navigation directions to the timer gift screen: a fixed action id and a Bundle that holds
 * freeMinutes and bonusMinutes as ints.
 */
package jalrevik

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionJalreVikFragmentToTimerGiftFragment(
    val freeMinutes: Int,
    val bonusMinutes: Int
) : NavDirections {
    override val actionId: Int = 2131361867

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("free_minutes", this.freeMinutes)
            result.putInt("bonus_minutes", this.bonusMinutes)
            return result
        }
}
