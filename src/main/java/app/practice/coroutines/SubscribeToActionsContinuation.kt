/*
 * Collects the view model's action flow for the practice expressions fragment and turns each
 * action into a change to the list's item animator or into a navigation step. Actions are handled
 * one at a time in emission order, and collecting only ends when the flow completes or the calling
 * coroutine is cancelled.
 */
package app.practice.coroutines

import android.content.Intent
import androidx.navigation.fragment.findNavController
import extensions.ActivityExtensions
import app.database.NavigationHelper
import app.dashboard.practice.PracticeToInfoFragmentArgs
import expressionlist.ExpressionListFragmentArgs
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import kotlinx.coroutines.flow.FlowCollector

class SubscribeToActionsContinuation(private val fragment: PracticeExpressionsFragment) {

    suspend fun invoke() {
        fragment.viewModel.actions.collect(ActionHandler(fragment))
    }

    class ActionHandler(private val fragment: PracticeExpressionsFragment) :
        FlowCollector<PracticeExpressionsAction> {

        /**
         * Uses requireActivity and requireBinding, so it must only run while the fragment is
         * attached and its binding exists; requireActivity throws otherwise.
         */
        override suspend fun emit(value: PracticeExpressionsAction) {
            when (value) {
                // Only adds of view type 1 skip their animation; other changes keep the default
                // animations.
                PracticeExpressionsAction.EnableItemAnimations ->
                    fragment.requireBinding.listView.itemAnimator =
                        NoAnimationItemAnimator()

                // With no animator, adds, removes, moves and changes are all applied without
                // animation.
                PracticeExpressionsAction.DisableItemAnimations ->
                    fragment.requireBinding.listView.itemAnimator = null

                is PracticeExpressionsAction.NavigateToExpressionList -> {
                    val activity = fragment.requireActivity()
                    val intent = Intent(activity, ExpressionListActivity::class.java)
                    // The selected type travels as intent extras built by the nav-args class.
                    intent.putExtras(ExpressionListFragmentArgs(value.type).toBundle())
                    activity.startActivity(intent)
                    // Called right after startActivity so the slide_in_right and hold animations
                    // apply to this transition.
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
                }

                is PracticeExpressionsAction.NavigateToLesson -> {
                    ActivityExtensions.startLesson(fragment.requireActivity(), value.lessonArguments)
                }

                PracticeExpressionsAction.NavigateToExpressionStrengthInfo -> {
                    NavigationHelper.navigate(fragment.findNavController(),
                        PracticeToInfoFragmentArgs(
                            infoType = InfoType.ExpressionStrength,
                            style = BottomSheetStyle.DEFAULT
                        )
                    )
                }

                is PracticeExpressionsAction.NavigateToSales -> {
                    ActivityExtensions.openShop(fragment.requireActivity(), ShopActivityStartDestination.Sales(value.salesMode))
                }
            }
        }
    }
}
