package practiceexpressions

import androidx.lifecycle.LifecycleOwner
import app.databinding.ScrollableListBinding
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment

/**
 * Posted to the Expressions page's scroll view: hooks the scroll-end listener once the view is
 * laid out. The callers pass kind 0, the only one.
 */
class ScrollInsetsRunnable(
    private val fragment: PracticeExpressionsFragment,
    private val lifecycleOwner: LifecycleOwner,
    private val binding: ScrollableListBinding,
    private val kind: Int
) : Runnable {
    override fun run() {
        PracticeExpressionsFragment.observeScrollInsets(fragment, lifecycleOwner, binding)
    }
}
