package animation

import android.app.Activity

/**
 * The enter and exit animations of an activity that opens or closes.
 */
object ActivityTransitions {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        activity.overridePendingTransition(enterAnim, exitAnim)
    }
}
