/*
 * Picks the step after login from the cached user and viewModel.dktRedirect. A DKT member whose
 * redirect has both a lesson id and an assignment id gets that lesson opened in a new
 * viewModelScope coroutine. A DKT member with unfinished onboarding gets the splash hidden.
 * Everyone else navigates forward.
 */
package onboarding

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.feature.onboarding.OpenLessonForDktUserCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DoOnLoggedInSuspend(
    private val viewModel: OnboardingViewModelImpl,
    private val firstLogin: Boolean
) {
    operator suspend fun invoke(scope: CoroutineScope) {
        val user = viewModel.userRepository.getCachedUser()
        if (user.isDktMember && viewModel.dktRedirect?.lessonId != null && viewModel.dktRedirect?.dktAssignmentId != null) {
            val userId = user.id
            // The ids are read into locals before launch, so the coroutine uses the values checked
            // above even if dktRedirect changes later.
            val lessonId: Long = viewModel.dktRedirect!!.lessonId!!
            val dktAssignmentId: Long = viewModel.dktRedirect!!.dktAssignmentId!!
            viewModel.viewModelScope.launch {
                OpenLessonForDktUserCoroutine(
                    viewModel = viewModel,
                    lessonId = lessonId,
                    assignmentId = dktAssignmentId,
                    userId = userId
                )(this)
            }
        } else if (user.isDktMember && !user.isOnboardingFinished) {
            viewModel.mutableShouldShowSplash.value = false

            // A DKT member with unfinished onboarding whose redirect lacks an id gets no
            // navigation here, only the hidden splash.
            if (viewModel.dktRedirect == null) {
                viewModel.navigateForward(firstLogin)
            }
        } else {
            viewModel.navigateForward(firstLogin)
        }
    }
}
