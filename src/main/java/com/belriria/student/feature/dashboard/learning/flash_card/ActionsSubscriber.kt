/*
 * Collects the pager view model's one-off actions and applies each one to the fragment, either by
 * moving the pager or by posting a fragment result through the parent fragment's parent manager.
 * subscribe suspends while the flow is being collected, so callers run it inside a coroutine.
 */
package com.belriria.student.feature.dashboard.learning.flash_card

import androidx.core.os.bundleOf

class ActionsSubscriber(private val fragment: FlashCardsPagerFragment) {

    suspend fun subscribe() {
        fragment.viewModel.actionsFlow.collect { action ->
            when (action) {
                is FlashCardsPagerAction.NavigateToNextFlashcard -> {
                    fragment.binding.pager.currentItem = action.nextFlashCardPosition
                }

                FlashCardsPagerAction.ReturnFinishedResult -> {
                    // The finished result carries the id-to-favourite map from getFavouriteState.
                    fragment.requireParentFragment().parentFragmentManager.setFragmentResult(
                        "FLASH_CARDS_PAGER_REQUEST_KEY",
                        bundleOf(Pair("FLASH_CARDS_PAGER_FINISHED", fragment.viewModel.getFavouriteState()))
                    )
                }

                is FlashCardsPagerAction.NotifyCurrentExpression -> {
                    fragment.requireParentFragment().parentFragmentManager.setFragmentResult(
                        "FLASH_CARDS_PAGER_CURRENT_ITEM_KEY",
                        bundleOf(Pair("FLASH_CARDS_PAGER_CURRENT_ITEM", action.currentExpressionId))
                    )
                    // Every notified page change also triggers a click vibration.
                    fragment.viewModel.vibrate()
                }
            }
        }
    }

}
