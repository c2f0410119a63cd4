/*
 * Adapts resetUserToOriginalTargetLanguage into an error handler that ignores the throwable and
 * runs the reset again for the same user.
 */
package app.drarinex.evaluation

import com.belriria.student.model.user.User

// Retry action of LessonResultSummaryViewModelImpl.resetUserToOriginalTargetLanguage()
class ResetLanguageContinuation(
    private val viewModel: LessonResultSummaryViewModelImpl,
    private val user: User
) {
    suspend operator fun invoke(e: Throwable) {
        viewModel.resetUserToOriginalTargetLanguage(user)
    }
}
