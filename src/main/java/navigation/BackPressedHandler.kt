package navigation

import androidx.activity.OnBackPressedCallback

/**
 * The body of an activity's back-pressed callback; [kind] 2 is the paywall's disabled back
 * navigation: the press is taken and nothing happens.
 */
class BackPressedHandler(private val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) = Unit
}
