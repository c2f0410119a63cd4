/*
 * Requests POST_NOTIFICATIONS through the activity's optionsProvider, passing the caller scope's
 * coroutine context, then hands the result to the view model's onPermissionResult.
 */
package onboarding

import android.Manifest
import com.belriria.student.feature.onboarding.OnboardingActivity
import kotlinx.coroutines.CoroutineScope

class RequestPushNotificationPermissionSuspend(
    private val activity: OnboardingActivity
) {
    suspend fun run(scope: CoroutineScope) {
        val result = activity.optionsProvider.request(
            activity,
            scope.coroutineContext,
            Manifest.permission.POST_NOTIFICATIONS
        )
        activity.viewModel.onPermissionResult(result)
    }
}
