/*
 * Suspends while the view model's actions are collected, handing each one to a new
 * ExpressionListActionHandler.
 */
package app.dashboard.expressionlist

import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment

suspend fun subscribeToExpressionListActions(fragment: ExpressionListFragment) {
    fragment.viewModel.actions().collect(ExpressionListActionHandler(fragment))
}
