/*
 * Shows the paywall: a two-column grid of packages, a horizontal carousel of reviews and a banner
 * that appears or hides with an animation. onCreate registers the fragment-result listeners once
 * per fragment instance, and each forwards its result to the view model. onCreateView inflates a
 * data binding tied to the same view model and the view lifecycle. onViewCreated wires both lists
 * to view-model flows under the view's lifecycle scope, sends package clicks to selectPackage and
 * starts the coroutines for actions and banner visibility. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.belriria.student.feature.billing.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import app.databinding.PaywallScreenBinding
import diffing.ListDiffer
import billing.familyinfo.FragmentResultHelper
import app.info.registerInfoResultListener
import kotlinx.coroutines.flow.collectLatest
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList
import ui.recyclerview.replaceItemDecorations
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import flows.launchInViewLifecycle
import app.overlay.setLightStatusBars
import app.overlay.applyBottomPaddingInset
import app.overlay.applyTopInsetListener
import paywall.GridSpacingItemDecoration
import paywall.PaywallPackage
import paywall.PaywallReview
import paywall.PaywallViewModel
import ui.recyclerview.BindingViewHolder
import paywall.ProductSpanSizeLookup
import paywall.ScrollOnUpdateObserver
import paywall.subscribeToActions
import ui.text.setColoredHtmlText
import app.compat.ParcelableCompat
import javax.inject.Inject

class PaywallFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: PaywallViewModel

    /**
     * Throws if read before onCreateView or after onDestroyView, because currentBinding is null
     * outside that window.
     */
    val binding: PaywallScreenBinding get() = currentBinding!!
    private var currentBinding: PaywallScreenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate rather than onViewCreated, so these listeners are set up once per
        // fragment and not again each time the view is recreated.
        registerInfoResultListener { viewModel.onInfoDialogResult(it) }

        // A bundle from which productFrom returns null is dropped silently, and onProductSelected
        // is not called.
        FragmentResultHelper.setFragmentResultListener(this, "PAYWALL_FAMILY_RESULT_KEY") { ParcelableCompat.productFrom(it)?.let(viewModel::onProductSelected) }

        // Handle other packages selection
        val onOtherPackagesResult: (Bundle) -> Unit = { viewModel.onOtherPackagesResult(it) }
        setFragmentResultListener("OTHER_PACKAGES_REQUEST_KEY") { _, bundle ->
            onOtherPackagesResult(bundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate<PaywallScreenBinding>(inflater, R.layout.fragment_paywall, container, false).apply {
            // Uses the view lifecycle rather than the fragment's, so binding observers stop when
            // the view is destroyed even though the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PaywallFragment.viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy can be freed, and any later use of
        // binding fails fast.
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().apply {
            setLightStatusBars(false)
        }

        binding.root.applyTopInsetListener()

        binding.priceLabel.setColoredHtmlText(getString(R.string.price_label_html), R.color.accent)

        binding.rootLayout.apply {
            applyBottomPaddingInset()
            // Keeps the end of the scrollable content clear of the buttons at the bottom
            addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
                val buttonsHeight = bottom - top
                // bottom - top is rootLayout's own height. For example, top 1500 and bottom 1700
                // give 200px of bottom padding. The inequality check stops setPadding, which
                // requests another layout, from looping on every layout pass.
                if (binding.scrollView.paddingBottom != buttonsHeight) {
                    binding.scrollView.setPadding(binding.scrollView.paddingLeft, binding.scrollView.paddingTop, binding.scrollView.paddingRight, buttonsHeight)
                }
            }
        }

        val packagesRecyclerView = binding.primaryList
        // Clicks go to viewModel.selectPackage, and item.layoutId chooses the view type, so each
        // package can inflate its own layout.
        val packagesAdapter = AdapterConfig<PaywallPackage, BindingViewHolder<PaywallPackage>>(
            ListDiffer(),
            { item -> viewModel.selectPackage(item) },
            { item -> item.layoutId },
        )
        // There are two spans per row, and ProductSpanSizeLookup decides per item how many of
        // those spans each package takes.
        val packagesLayoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = ProductSpanSizeLookup(packagesAdapter)
        }
        packagesRecyclerView.itemAnimator = DefaultItemAnimator()
        packagesRecyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.packagesFlow, packagesAdapter, layoutManager = packagesLayoutManager)
        val horizontalSpacing = packagesRecyclerView.resources.getDimensionPixelSize(R.dimen.side_padding_32dp)
        val verticalSpacing = packagesRecyclerView.resources.getDimensionPixelSize(R.dimen.margin_16dp)
        // Spacing is added through a decoration rather than item margins: the side_padding_32dp
        // dimension horizontally and margin_16dp vertically.
        packagesRecyclerView.replaceItemDecorations(GridSpacingItemDecoration(horizontalSpacing, verticalSpacing))

        val reviewsRecyclerView = binding.secondaryList
        val reviewsAdapter = AdapterConfig<PaywallReview, BindingViewHolder<PaywallReview>>(
            ListDiffer(),
            { },
            { item -> item.layoutId },
        )
        // Side padding lets the neighbouring reviews show at the edges
        val paddingPx = (reviewsRecyclerView.resources.displayMetrics.widthPixels * 0.15).toInt()
        // The padding is 15% of the screen width on each side. For example, on a 1080px-wide
        // screen this gives 162px left and right.
        reviewsRecyclerView.setPadding(paddingPx, reviewsRecyclerView.paddingTop, paddingPx, reviewsRecyclerView.paddingBottom)
        // Snapping settles one review at a time in the padded centre after a fling.
        PagerSnapHelper().attachToRecyclerView(reviewsRecyclerView)
        val reviewsLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The observer is registered before bindList, so it is already attached when the first
        // review list arrives.
        reviewsAdapter.registerAdapterDataObserver(ScrollOnUpdateObserver(reviewsAdapter, reviewsRecyclerView, reviewsLayoutManager))
        reviewsRecyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.reviewsFlow, reviewsAdapter, layoutManager = reviewsLayoutManager)

        // Hands the current activity to the view model on header click, since attachTo needs the
        // activity itself.
        binding.headerItem.setOnClick { viewModel.attachTo(requireActivity()) }

        bindLoading(viewModel.loadingState)

        // Runs in its own coroutine so that subscribeToActions does not block the banner collector
        // started below.
        launchInViewLifecycle {
            subscribeToActions()
        }

        launchInViewLifecycle {
            // collectLatest cancels handling of an older value when a newer one arrives, so only
            // the latest visibility is applied.
            viewModel.trialAvailableFlow.collectLatest { isPro ->
                binding.bannerItem.root.apply {
                    val currentIsVisible = visibility == View.VISIBLE
                    // Returns early when the visibility already matches, so no transition starts
                    // for a value that changes nothing.
                    if (currentIsVisible == isPro) return@collectLatest

                    val transition = TransitionSet().apply {
                        setOrdering(TransitionSet.ORDERING_TOGETHER)
                        addTransition(Fade())
                        addTransition(ChangeBounds())
                        setDuration(300L)
                    }

                    // The transition must begin before visibility changes so that the fade and the
                    // bounds change of contentLayout animate together over 300 ms.
                    TransitionManager.beginDelayedTransition(binding.contentLayout, transition)
                    visibility = if (isPro) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
