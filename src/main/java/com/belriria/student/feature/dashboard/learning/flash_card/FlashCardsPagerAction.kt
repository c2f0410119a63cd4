/*
 * One-off commands that the pager view model sends to its subscriber: go to a page position,
 * report completion, or report the expression now shown. The toString overrides set the log text,
 * and NotifyCurrentExpression logs under a longer name.
 */
package com.belriria.student.feature.dashboard.learning.flash_card

sealed class FlashCardsPagerAction {
    data class NavigateToNextFlashcard(val nextFlashCardPosition: Int): FlashCardsPagerAction() {

        override fun toString(): String = "NavigateToNextFlashcard(nextFlashCardPosition=$nextFlashCardPosition)"
    }

    data object ReturnFinishedResult: FlashCardsPagerAction() {

        override fun toString(): String = "ReturnFinishedResult"
    }

    data class NotifyCurrentExpression(val currentExpressionId: Long): FlashCardsPagerAction() {

        override fun toString(): String = "NotifyParentAboutCurrentExpression(currentExpressionId=$currentExpressionId)"
    }
}
