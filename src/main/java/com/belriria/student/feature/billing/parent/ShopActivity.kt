/*
 * Hosts the shop's navigation graph and picks its start screen from the launch arguments and
 * paywall eligibility. onCreate sets the view model's mode, inflates the layout and binds loading.
 * Then, in a coroutine, it awaits shouldShowPaywall before choosing the start destination and
 * installing the graph, so the nav host has no graph until that call returns. Activity results go
 * to the view model tagged as coming from the shop.
 */
package com.belriria.student.feature.billing.parent

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import animation.ActivityTransitions
import app.base.BaseActivity
import app.billing.sales.SalesFragmentArgs
import app.billing.shop.ShopActivityArgs
import app.billing.shop.ShopViewModel
import app.databinding.ShopActivityBinding
import com.belriria.student.R
import kotlinx.coroutines.launch
import app.flow.FlowObserver
import insets.WindowCompatHelper
import navigation.LazyFragmentArgs
import purchase.ActivityRequestSource
import purchase.ShopWindowHelper

class ShopActivity : BaseActivity() {

    /**
     * Built from the launch Intent's extras on first access; a missing Intent or missing extras
     * throws instead of yielding defaults.
     */
    val args: ShopActivityArgs by LazyFragmentArgs(ShopActivityArgs::class) {
        val currentIntent = intent ?: throw IllegalStateException("Activity $this has a null Intent")
        currentIntent.extras
            ?: throw IllegalStateException("Activity $this has null extras in $currentIntent")
    }

    override lateinit var viewModel: ShopViewModel

    private var currentBinding: ShopActivityBinding? = null

    override fun finish() {
        super.finish()
        ActivityTransitions.applyTransition(this, R.anim.prop_slide_close_enter, R.anim.prop_slide_close_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passed to the view model with the shop as the request source, before the base class sees
        // it.
        viewModel.handleActivityResult(ActivityRequestSource.SHOP, this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityTransitions.applyTransition(this, R.anim.prop_slide_open_enter, R.anim.prop_slide_close_exit)

        viewModel.setMode(args.mode)
        WindowCompatHelper.setDecorFitsSystemWindows(window, false)
        currentBinding = DataBindingUtil.setContentView(this, R.layout.activity_shop)
        currentBinding!!.lifecycleOwner = this
        bindLoading(viewModel.isLoading)
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.shop_root_navigation) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.shop_navigation)


        lifecycleScope.launch {
            val currentStartDestinationP = args.startDestination
            val isEligible = viewModel.shouldShowPaywall()
            // Exhaustive over the sealed class, so a new destination type fails to compile here
            // until it gets a screen. Example: Sales opens the benefits shop for an eligible user
            // and the comparison sales screen for an ineligible one.
            val currentStartDestination = when(currentStartDestinationP) {
                ShopActivityStartDestination.Shop ->
                    if (isEligible) R.id.shopFragmentWithBenefits else R.id.shopFragment
                is ShopActivityStartDestination.Sales ->
                    if (isEligible) R.id.shopFragmentWithBenefits else R.id.salesFragmentWithComparison
                // The welcome screens ignore eligibility, although the eligibility check has
                // already been awaited.
                ShopActivityStartDestination.ProWelcome -> R.id.proPlanWelcomeFragment
                ShopActivityStartDestination.DiscountSuccess -> R.id.discountWelcomeFragment
            }

            // This local shadows the args property: only the comparison sales screen gets a
            // bundle, carrying the Sales mode, and every other start gets null.
            val args = if (currentStartDestinationP is ShopActivityStartDestination.Sales && !isEligible) {
                SalesFragmentArgs(currentStartDestinationP.mode).toBundle()
            } else {
                null
            }

            // When the paywall replaces Sales, the mode is still handed to the view model, because
            // the sales screen that would have received it is not shown.
            if (isEligible && currentStartDestinationP is ShopActivityStartDestination.Sales) {
                viewModel.onSalesShownAsPaywall(currentStartDestinationP.mode)
            }

            navGraph.apply {
                setStartDestination(currentStartDestination)
            }
            // Runs inside the coroutine, so it happens only after the suspend call returns and
            // only while the lifecycle scope is still active.
            navController.setGraph(navGraph, args)
        }
        FlowObserver.observeLifecycle(this) {
        }
        ShopWindowHelper.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        currentBinding = null
    }
}
