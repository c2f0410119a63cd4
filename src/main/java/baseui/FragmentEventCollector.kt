/*
 * Collects a fragment view model's base actions and hands each one, with the fragment's host
 * activity, to openBaseAction, which the bottom sheet collector also calls. Its one branch opens
 * the support email client, passing along the throwable, lesson id and token carried by the
 * action.
 */
package baseui

import app.base.BaseActivity
import app.base.UiEvent
import com.belriria.student.architecture.base.BaseFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the fragment's base actions through its host activity, as BaseActivity does for its own.
 */
class FragmentEventCollector(
    private val fragment: BaseFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.baseActions().collect { uiAction ->
            openBaseAction(fragment.requireActivity() as? BaseActivity, uiAction)
        }
    }

    companion object {
        fun openBaseAction(activity: BaseActivity?, uiAction: UiEvent) {
            // The activity is null when the host is not a BaseActivity, and then the action is
            // dropped.
            activity ?: return
            when (uiAction) {
                is UiEvent.OpenUserSupportEmail -> activity.emailClient.openSupportEmail(
                    activity,
                    throwable = uiAction.throwable,
                    lessonId = uiAction.lessonId,
                    publicAdministrationAuthToken = uiAction.publicAdministrationAuthToken
                )
            }
        }
    }
}
