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
import info.registerInfoResultListener
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import listdiff.ListDiffer
import ui.recyclerview.AdapterConfig
import recyclerview.bindList
import recyclerview.liftAppBarOnScroll
import results.setResultListener
import app.ui.callbacks.ShopFragmentArgs
import app.ui.callbacks.ShopViewModel
import ui.applyBottomInsetListener
import ui.applyBottomPaddingInset
import ui.isDarkMode
import ui.setLightNavigationBars
import ui.setLightStatusBars

class ShopFragment : BaseFragment() {

    private val args by navArgs<ShopFragmentArgs>()
    private var currentBinding: ShopFragmentBinding? = null
    val binding: ShopFragmentBinding
        get() = currentBinding!!

    @Inject
    override lateinit var viewModel: ShopViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing salesPosition argument falls back to SHOP.
        viewModel.showSalesPosition(args.isBackButtonEnabled, args.salesPosition ?: SalesPosition.SHOP)
        setResultListener(this, "FAMILY_PRODUCT_INFO_REQUEST_KEY") { result ->
            val buyResult = FamilyInfoResult.readFamilyInfoResponse(result)?.toBuyResult()
            viewModel.onBuyResult(buyResult)
        }
        registerInfoResultListener {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireActivity().setLightNavigationBars(requireActivity().isDarkMode.not())
        requireActivity().setLightStatusBars(requireActivity().isDarkMode.not())

        currentBinding = DataBindingUtil.inflate(inflater, R.layout.shop_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.appbarLayout.applyBottomInsetListener()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this line binding throws, so collectors must not touch it once the view is gone.
        currentBinding = null
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including returning to the screen, not only on first creation.
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindLoading(viewModel.isLoading)
        binding.buttonContainer.applyBottomPaddingInset()

        binding.shopRecyclerView.liftAppBarOnScroll(viewLifecycleOwner, binding.appbarLayout)

        binding.shopRecyclerView.bindList(
            lifecycleScope = viewLifecycleOwner.lifecycleScope,
            state = viewModel.subscriptions,
            config = AdapterConfig(
                diff = ListDiffer(),
                binder = { item -> viewModel.onProductSelected(item) },
                mapper = { it.id },
            )
        )

        // getLayoutTransition returns null unless the layout gives buttonContainer a
        // LayoutTransition, and this line would then throw. CHANGING makes the container animate
        // size changes of its children.
        binding.buttonContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.footer.setOnButtonClick(CallbackAdapter { viewModel.restorePurchases() })
        binding.toolbar.setOnMenuItemClickListener(ResultCallbackAdapter { viewModel.signOut() })

        launchInViewLifecycle { viewModel.actionsFlow.collect(ShopActionsCollector(this@ShopFragment)) }
        launchInViewLifecycle { viewModel.backButtonFlow.collect(BackButtonEnabledCollector(this@ShopFragment)) }
    }

    companion object {
        class ResultCallbackAdapter(private val f: () -> Unit) : (MenuItem) -> Boolean {
            /**
             * Any menu item triggers the callback, and the click is always reported as consumed.
             */
            override fun invoke(item: MenuItem) = f.let { f.invoke().let { true } }
        }

        class CallbackAdapter(private val f: () -> Unit) : () -> Unit {
            override fun invoke() = f.invoke()
        }

        class ShopActionsCollector(private val m: ShopFragment) : FlowCollector<ShopAction?> {
            override suspend fun emit(value: ShopAction?) = when (value) {
                null -> Unit
                ShopAction.TrackFamilyBuySuccess ->
                    m.remindMeNotificationHelper.trackRenewalEvent(NotificationSourceRenewalEnum.SHOP_PRODUCT)

                ShopAction.SignOut -> m.baseActivity.signOut()
            }
        }

        class BackButtonEnabledCollector(private val m: ShopFragment) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                when (value) {
                    // When the value is true, the arrow icon and its click handler are installed
                    // together. False removes only the icon, and null leaves the toolbar
                    // unchanged.
                    true -> {
                        // requireNotNull throws if the drawable cannot be resolved.
                        m.binding.toolbar.navigationIcon = requireNotNull(
                            ContextCompat.getDrawable(
                                m.requireContext(),
                                R.drawable.baseline_arrow_back_24
                            )
                        )
                        m.binding.toolbar.setNavigationOnClickListener { m.viewModel.onBackClicked() }
                    }
                    false -> m.binding.toolbar.navigationIcon = null
                    null -> Unit
                }
            }
        }
    }
}
