package com.belriria.student.feature.billing.discount_success

import androidx.navigation.fragment.findNavController
import com.belriria.student.R
import purchase.PurchaseAction

class DiscountSuccessCollector(private val fragment: DiscountSuccessFragment) {

    suspend fun subscribe() {
        fragment.viewModel.actions.collect { action ->
            when (action) {
                PurchaseAction.NavigateToShop -> fragment.findNavController().navigate(R.id.action_discount_to_shop)
            }
        }
    }
}
