/*
 * Starts a purchase against the fragment's activity each time the view model sends StartPurchase.
 * subscribe suspends for as long as it collects.
 */
package com.belriria.student.feature.billing.discount_success

import purchase.PurchaseAction

class DiscountSuccessCollector(private val fragment: DiscountSuccessFragment) {

    suspend fun subscribe() {
        fragment.viewModel.actions.collect { action ->
            when (action) {
                PurchaseAction.StartPurchase -> fragment.viewModel.startPurchase(fragment.requireActivity())
            }
        }
    }
}
