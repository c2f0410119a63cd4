/*
 * Recomputes the overlay flag on every scroll of a NestedScrollView from measured heights.
 */
package app.practice.coroutines

import androidx.core.widget.NestedScrollView
import app.databinding.ScrollableListBinding
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment

// Tells the view model whether the scroll view has reached the end of its content
class ScrollEndListener(private val fragment: PracticeExpressionsFragment, private val binding: ScrollableListBinding) :
    (NestedScrollView, Int, Int, Int, Int) -> Unit {

    override fun invoke(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val viewModel = fragment.viewModel
        val listHeight = view.getChildAt(0).measuredHeight
        val scrollViewHeight = view.measuredHeight
        val scrollDiff = listHeight - scrollViewHeight
        val firstItemHeight =
            binding.listView.findViewHolderForAdapterPosition(0)?.itemView?.measuredHeight ?: 0
        // With content 2000, view 800 and first item 300, scrollDiff is 1200 and this is true from
        // scrollY 900; if position 0 has no laid-out holder, the exact bottom is needed, and
        // content shorter than the view always gives true.
        viewModel.setCanShowOverlays(scrollY >= scrollDiff - firstItemHeight)
    }
}
