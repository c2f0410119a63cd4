// The rest of ExpressionListDispatchLambda.kt: kind 0 (the expression list reports its scroll
// position). It replaces the `0 -> throw` line there when ExpressionListFragment comes into the
// build.
package app.dashboard.expressionlist

import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment

private fun ExpressionListDispatchLambda.otherKinds(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as ExpressionListFragment
                val recyclerView = first as RecyclerView
                second as Int
                third as Int
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                fragment.viewModel.onScrollPositionChanged(layoutManager.n1())
                return Unit
            }
        }
}
