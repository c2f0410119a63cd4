/*
 * Serves as one click listener for two cases, picked by kind. With 0, the clicked row's bound
 * expression goes to the fragment's view model. Any other kind forwards owner, extra and the view
 * to Balloon.b.
 */
package app.dashboard.expressionlist

import android.view.View
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonOverlayClickListener
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import app.databinding.ExpressionBindingBase

class ExpressionListClickListener(private val kind: Int, private val owner: Any, private val extra: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = owner as ExpressionListFragment
                val binding = extra as ExpressionBindingBase
                // binding.item!! throws NullPointerException if no expression is bound to the row
                // when it is clicked.
                fragment.viewModel.onExpressionClick(binding.item!!)
            }
            else -> Balloon.b(owner as OnBalloonOverlayClickListener, extra as Balloon, v)
        }
    }
}
