/*
 * Declares the join screen's state as StateFlows that the fragment collects, and the user and
 * deep-link events it reports back, with one-off view events coming from its action source.
 */
package classroom.join

import app.actions.ActionSource
import app.base.BaseView
import kotlinx.coroutines.flow.StateFlow
import state.ClassroomState

interface ClassroomJoinViewModel : BaseView, ActionSource<ViewEvent> {
    val isDeepLinkUsed: StateFlow<Boolean>
    val setupMode: StateFlow<ScreenSetupMode>
    val isSubmitting: StateFlow<Boolean>
    val isCodeValid: StateFlow<Boolean>
    val isJoinEnabled: StateFlow<Boolean>
    /**
     * Null means no result yet, which the screen shows with neither an error nor a teacher name.
     */
    val classResult: StateFlow<ClassroomState?>
    val isClassFound: StateFlow<Boolean>
    val isLoading: StateFlow<Boolean>
    val classroomDescription: StateFlow<ClassroomClassDescription?>

    fun onScreenShown()
    fun onDeepLinkHandled()
    fun setClassCode(code: String)
    fun clearInput()
    fun onBackClicked()
    fun onRetryClicked()
    fun onJoinClicked()
    fun onDeeplinkReceived(classCode: String, invitationToken: String?)
    fun setClassroomName(name: String)
}
