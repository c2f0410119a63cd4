/*
 * Wires a drop-down notification overlay to its view model: an optional swipe-up touch listener
 * can dismiss it, and a collected stream of show and hide actions animates the container in or
 * out.
 */
package app.overlay

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.AnimationActions
import app.chatbot.animateLayoutIn
import app.chatbot.animateLayoutOut
import app.dropdown.DropDownNotificationAction
import app.dropdown.DropDownNotificationViewModel
import com.belriria.student.architecture.base.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import flows.launchInViewLifecycle as onEach

private const val SWIPE_UP_THRESHOLD = 50f

@SuppressLint("ClickableViewAccessibility")
fun BaseFragment.subscribeToDropDownActions(
    viewModel: DropDownNotificationViewModel,
    notificationHudContainer: ConstraintLayout,
    animationRunner: AnimationActions,
    enableSwipeUp: Boolean,
    view: View?,
) {
    // The touch listener goes on the given view when one is passed, otherwise on the notification
    // container itself.
    if (enableSwipeUp) {
        (view ?: notificationHudContainer).setOnTouchListener(SwipeUpTouchListener(viewModel))
    }

    onEach {
        // collectLatest cancels handling of an action still in progress when a newer one arrives,
        // so only the latest show or hide runs to completion.
        viewModel.dropDownNotificationActions.collectLatest {
            when (it) {
                is DropDownNotificationAction.ShowDropDownNotification -> notificationHudContainer.animateLayoutIn(animationRunner)
                is DropDownNotificationAction.HideDropDownNotification -> notificationHudContainer.animateLayoutOut(animationRunner)
            }
        }
    }
}
