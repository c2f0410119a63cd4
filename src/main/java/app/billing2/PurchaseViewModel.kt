/*
 * Contract for a purchase screen model: string and flag state flows for the UI, plus attachTo,
 * which takes a FragmentActivity.
 */
package app.billing2

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.StateFlow

interface PurchaseViewModel {
    val title: StateFlow<String>
    val subtitle: StateFlow<String>
    val isLoading: StateFlow<Boolean>
    val isPremium: StateFlow<Boolean>
    val isTrialAvailable: StateFlow<Boolean>
    val isEnabled: StateFlow<Boolean>
    val isVisible: StateFlow<Boolean>
    fun attachTo(fragment: FragmentActivity)
}
