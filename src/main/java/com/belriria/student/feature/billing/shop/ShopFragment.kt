/*
 * Shows the shop screen, which has a list of product rows, a billing button and a toolbar whose
 * back arrow appears on demand, all driven by an injected view model. onCreate passes the view
 * model the back-button flag and sales position from navigation arguments. It also listens for two
 * results: a product chosen on the family product sheet, which is handled like a product click,
 * and a restored purchase reported by the info sheet, which closes the shop. onViewCreated binds
 * the list, the buttons and two flows. Events from the view model's action channel become
 * navigation, web pages, list scrolling or the end of the activity.
 */
package com.belriria.student.feature.billing.shop

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.billing.sales.SalesPosition
import app.databinding.ShopFragmentBinding
import flows.launchInViewLifecycle
import app.info.registerInfoResultListener
import com.belriria.student.feature.billing.info.InfoType
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import diffing.ListDiffer
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList
import recyclerview.liftAppBarOnScroll
import results.setResultListener
import app.ui.callbacks.ShopFragmentArgs
import app.ui.callbacks.ShopViewModel
import app.ui.callbacks.ShopViewModel2Event
import app.billing.model.ProductItem
import app.databinding.ItemShopSupportBinding
import app.databinding.SettingsScreenBinding
import ui.recyclerview.BindingViewHolder
import app.compat.ParcelableCompat
import app.navigation.navigateSafely
import androidx.navigation.fragment.findNavController
import com.belriria.student.architecture.base.BottomSheetStyle
import extensions.ActivityExtensions
import app.navigation.actions.FamilyProductInfoAction
import paywall.ToInfoDirections
import app.overlay.applyBottomInsetListener
import app.overlay.applyBottomPaddingInset
import app.overlay.isDarkMode
import app.overlay.setLightNavigationBars
import app.overlay.setLightStatusBars

class ShopFragment : BaseFragment() {

    private val args by navArgs<ShopFragmentArgs>()
    private var currentBinding: ShopFragmentBinding? = null
    val binding: ShopFragmentBinding
        get() = currentBinding!!

    @Inject
    override lateinit var viewModel: ShopViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing sales position falls back to SHOP.
        viewModel.setScreenState(args.isBackButtonEnabled, args.salesPosition ?: SalesPosition.SHOP)
        // The result is parsed back into a product; if parsing yields null, nothing happens.
        setResultListener(this, "FAMILY_PRODUCT_INFO_REQUEST_KEY") { result ->
            val buyResult = ParcelableCompat.productFrom(result)
            buyResult?.let(viewModel::onProductClicked)
        }
        registerInfoResultListener {
            // A restored purchase's sheet, once answered, closes the shop.
            if (it.get("INFO") is InfoType.RestorePurchaseSuccess) viewModel.onCloseClicked()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both bar styles follow the theme only here: icons are light outside dark mode and dark
        // inside it.
        requireActivity().setLightNavigationBars(requireActivity().isDarkMode.not())
        requireActivity().setLightStatusBars(requireActivity().isDarkMode.not())

        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.appbarLayout.applyBottomInsetListener()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Collectors run in the view lifecycle, so they stop before binding becomes unreadable.
        currentBinding = null
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, including a return from another screen or app, not only on first
        // creation.
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindLoading(viewModel.isLoading)
        binding.buttonContainer.applyBottomPaddingInset()

        binding.shopRecyclerView.liftAppBarOnScroll(viewLifecycleOwner, binding.appbarLayout)

        // Rows are diffed by ListDiffer, a tap on any row goes to onSubscriptionSelected, and
        // layoutOf picks each row's layout.
        binding.shopRecyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.shopItems,
            object : AdapterConfig<ProductItem, BindingViewHolder<ProductItem>>(
                ListDiffer(),
                { item -> viewModel.onSubscriptionSelected(item) },
                ::layoutOf,
            ) {
                // The support and question rows call the view model themselves, so they get it on creation.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    super.onCreateViewHolder(parent, viewType)
                        .also { (it.binding as? ItemShopSupportBinding)?.setViewModel(viewModel) }
                        .also { (it.binding as? SettingsScreenBinding)?.setViewModel(viewModel) }
            }
        )

        // Size changes of children inside the button container are animated rather than jumping.
        binding.buttonContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.loadingButton.setOnClick(CallbackAdapter { viewModel.startBilling(requireActivity()) })
        binding.toolbar.setOnMenuItemClickListener(ResultCallbackAdapter { viewModel.onCloseClicked() })

        // The action channel is collected only while the view exists, since several events touch
        // binding.
        launchInViewLifecycle { viewModel.actionChannel.collect(ShopActionsCollector(this@ShopFragment)) }
        launchInViewLifecycle { viewModel.isBackButtonEnabled.collect(BackButtonEnabledCollector(this@ShopFragment)) }
    }

    /** The row layout of each shop item: header, product card, the questions and the support footer. */
    private fun layoutOf(item: ProductItem): Int = when (item) {
        is ProductItem.Header -> R.layout.item_shop_header_layout
        is ProductItem.ProductCard -> R.layout.item_shop_product
        is ProductItem.Description -> R.layout.item_shop_faq
        is ProductItem.Footer -> R.layout.item_shop_support
    }

    companion object {
        class ResultCallbackAdapter(private val f: () -> Unit) : (MenuItem) -> Boolean {
            /**
             * Runs f and returns true, so every menu click counts as handled.
             */
            override fun invoke(item: MenuItem) = f.let { f.invoke().let { true } }
        }

        class CallbackAdapter(private val f: () -> Unit) : () -> Unit {
            override fun invoke() = f.invoke()
        }

        class ShopActionsCollector(private val m: ShopFragment) : FlowCollector<ShopViewModel2Event> {
            /**
             * Because this when is the function's value and has no else branch, the compiler
             * requires every event type to be covered, so adding an event means adding a branch
             * here.
             */
            override suspend fun emit(value: ShopViewModel2Event) = when (value) {
                // Finishes the whole host activity, not just this fragment.
                ShopViewModel2Event.CloseEvent -> m.requireActivity().finish()
                // A verified purchase reaches the app through the user's pro status; the shop stays.
                ShopViewModel2Event.PurchaseUpdatedEvent -> Unit
                ShopViewModel2Event.RestoreEvent -> m.viewModel.onRestorePurchaseButtonClicked()
                // Scrolls to the first position of the shop list.
                ShopViewModel2Event.ScrollToSubscriptionsEvent -> m.binding.shopRecyclerView.smoothScrollToPosition(0)
                is ShopViewModel2Event.NavigateToUrlEvent -> ActivityExtensions.openWebView(m.requireActivity(), value.url, null)
                is ShopViewModel2Event.NavigateToInfoEvent ->
                    m.findNavController().navigateSafely(ToInfoDirections(value.infoType, BottomSheetStyle.DEFAULT))
                is ShopViewModel2Event.NavigateToFamilyProductInfoEvent ->
                    m.findNavController().navigateSafely(FamilyProductInfoAction(value.product, BottomSheetStyle.DEFAULT))
            }
        }

        class BackButtonEnabledCollector(private val m: ShopFragment) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                when (value) {
                    true -> {
                        // requireNotNull throws IllegalArgumentException if the back arrow
                        // drawable cannot be resolved.
                        m.binding.toolbar.navigationIcon = requireNotNull(
                            ContextCompat.getDrawable(
                                m.requireContext(),
                                R.drawable.baseline_arrow_back_24
                            )
                        )
                        // The back arrow sends the click to the view model rather than popping the
                        // back stack directly.
                        m.binding.toolbar.setNavigationOnClickListener { m.viewModel.onBackPressed() }
                    }
                    // Removing the icon hides the back arrow.
                    false -> m.binding.toolbar.navigationIcon = null
                    // A null flag leaves the toolbar unchanged.
                    null -> Unit
                }
            }
        }
    }
}
