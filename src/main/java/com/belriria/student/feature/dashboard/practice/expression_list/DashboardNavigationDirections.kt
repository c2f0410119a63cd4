package com.belriria.student.feature.dashboard.practice.expression_list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belriria.student.R

/** Global actions of the expression list's graph. */
object DashboardNavigationDirections {
    /** One expression's card, loaded by its id. */
    fun showExpression(expressionId: Long): NavDirections = ShowExpression(expressionId)

    private data class ShowExpression(val expressionId: Long) : NavDirections {
        override val actionId: Int = R.id.action_global_show_expression
        override val arguments: Bundle
            get() = Bundle().apply { putLong("expressionId", expressionId) }
    }
}
