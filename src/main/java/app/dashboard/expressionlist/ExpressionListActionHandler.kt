/*
 * Carries out each expression list command inside the fragment, acting as the collector of the
 * view model's action flow. Navigation commands start activities or move the nav controller. The
 * two animation commands swap the list's item animator.
 */
package app.dashboard.expressionlist

import androidx.navigation.fragment.findNavController
import extensions.ActivityExtensions
import app.navigation.actions.FlashCardBottomSheetAction
import app.navigation.navigateSafely
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import kotlinx.coroutines.flow.FlowCollector

class ExpressionListActionHandler(
    private val fragment: ExpressionListFragment
) : FlowCollector<ExpressionListAction> {
    /**
     * Runs on the collecting coroutine. requireActivity throws IllegalStateException if the
     * fragment is not attached when a command arrives.
     */
    override suspend fun emit(value: ExpressionListAction) {
        when (value) {
            is ExpressionListAction.NavigateToLesson -> {
                ActivityExtensions.startLesson(fragment.requireActivity(), value.lessonArguments)
            }
            is ExpressionListAction.NavigateToFlashCardBottomSheet -> {
                fragment.findNavController().navigateSafely(
                    FlashCardBottomSheetAction(value.expression)
                )
            }
            ExpressionListAction.DisableItemAnimations -> {
                // Setting null removes every item animation until EnableItemAnimations installs an
                // animator again.
                fragment.binding.expressionItems.itemAnimator = null
            }
            ExpressionListAction.EnableItemAnimations -> {
                // A fresh NoChangeItemAnimator is built on each call; it skips change animations
                // for rows of view type 0.
                fragment.binding.expressionItems.itemAnimator = NoChangeItemAnimator()
            }
            is ExpressionListAction.NavigateToSales -> {
                ActivityExtensions.openShop(fragment.requireActivity(), ShopActivityStartDestination.Sales(value.salesMode))
            }
            ExpressionListAction.NavigateToShop -> {
                ActivityExtensions.openShop(fragment.requireActivity(), ShopActivityStartDestination.Shop)
            }
        }
    }
}
