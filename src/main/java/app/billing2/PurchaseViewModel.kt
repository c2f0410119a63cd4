package app.billing2

import Xd.x0_2
import androidx.fragment.app.i_2

/**
 * Purchase screen state, exposed one value per field; attachTo ties it to a fragment.
 */
interface PurchaseViewModel {
    val title: x0_2<String>
    val subtitle: x0_2<String>
    val isLoading: x0_2<Boolean>
    val isPremium: x0_2<Boolean>
    val isTrialAvailable: x0_2<Boolean>
    val isEnabled: x0_2<Boolean>
    val isVisible: x0_2<Boolean>
    fun attachTo(fragment: i_2)
}
