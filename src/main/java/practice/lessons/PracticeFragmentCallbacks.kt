/*
 * Routes a three-argument callback to one of two fragments' view models, chosen by kind: the list
 * case reads only the first argument, while the paywall case casts all three to a product and two
 * flags. The fragment is cast to match kind, so passing a mismatched fragment throws
 * ClassCastException on invoke.
 */
package practice.lessons

import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.paywall.PaywallFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.model.billing.Product
import util.AnswerFactory

// kind 0 handles scrolling of the practice lessons list, any other kind a product action on the paywall
class PracticeFragmentCallbacks(val kind: Int, val fragment: BaseFragment) : AnswerFactory<Any, Any, Any, Unit> {
    override fun invoke(first: Any, second: Any, third: Any) {
        when (kind) {
            0 -> {
                // canScrollVertically(1) is false once the list cannot move further down, so
                // setAtBottom gets true at the end; a list that fits on screen counts as at bottom
                // at once.
                val recyclerView = first as RecyclerView
                (fragment as PracticeLessonsFragment).viewModel.setAtBottom(!recyclerView.canScrollVertically(1))
            }
            else -> {
                val product = first as Product
                val purchase = second as Boolean
                val inProgress = third as Boolean
                // A true purchase flag starts the purchase with the hosting activity and ignores
                // inProgress; a false one only records inProgress for that product.
                if (purchase) {
                    (fragment as PaywallFragment).viewModel.startPurchase(product, fragment.requireActivity())
                } else {
                    (fragment as PaywallFragment).viewModel.setPurchaseInProgress(product, inProgress)
                }
            }
        }
    }
}
