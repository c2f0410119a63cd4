/*
 * A reusable (ErrorScope) -> Unit handler that reports errors under "updateUserLevel", passing an
 * AppComponentImpl made from owner and level.
 */
package onboarding.sales

import app.base.BaseViewModel

class UpdateUserLevelErrorHandler(
        private val owner: AnimationController,
        private val level: Int
) : Function1<BaseViewModel.ErrorScope, Unit> {
    override fun invoke(it: BaseViewModel.ErrorScope) {
        it.handleError(
                "updateUserLevel",
                AppComponentImpl(owner, level, null)
        )
    }
}
