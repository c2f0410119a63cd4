/*
 * Shows a sales offer screen whose mode comes from navigation arguments and whose content comes
 * from an injected view model. onCreate selects the mode and closes the offer once an info sheet
 * reports a restored purchase. onCreateView inflates the data-bound layout, and onViewCreated
 * wires the close menu, the scroll-driven app bar color and flow collectors tied to the view
 * lifecycle. The nullable binding exists only between onCreateView and onDestroyView, and every
 * companion helper reaches views through it, so they must run inside that window.
 */
package com.belriria.student.feature.billing.sales

import android.animation.ArgbEvaluator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.RequestManager
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import androidx.core.content.ContextCompat as ColorAdapters
import app.databinding.SalesFragmentBinding
import flows.launchInViewLifecycle
import imageloading.load
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as CornerRadiusTransformation
import app.util.ImagePlaceholderLoader.setSrcCompat as setDrawable
import app.info.registerInfoResultListener
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import app.billing.sales.SalesFragmentArgs
import app.billing.sales.SalesView
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.feature.billing.info.InfoType
import app.overlay.applyBottomInsetListener
import app.overlay.applyBottomPaddingInset
import app.overlay.isDarkMode
import app.overlay.setLightNavigationBars
import app.overlay.setLightStatusBars

class SalesFragment : BaseFragment() {

    @Inject
    lateinit var requestManager: RequestManager
    @Inject
    override lateinit var viewModel: SalesView

    private val args by navArgs<SalesFragmentArgs>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so reading binding outside that span
     * throws a NullPointerException.
     */
    private var currentBinding: SalesFragmentBinding? = null
    val binding: SalesFragmentBinding
        get() = currentBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode is handed over in onCreate, before any view or collector exists, so the first
        // values the view model emits already reflect it.
        viewModel.selectMode(args.mode)

        // The info sheet answers for a restored purchase (its user is cached by then): the offer
        // closes.
        registerInfoResultListener {
            if (it.get("INFO") is InfoType.RestorePurchaseSuccess) viewModel.closeSales()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The screen starts with dark navigation bar icons, and status bar icons that are light
        // only outside dark mode; updateScrollColors later switches the navigation bars as the
        // page scrolls.
        requireActivity().setLightNavigationBars(false)
        requireActivity().setLightStatusBars(requireActivity().isDarkMode.not())

        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sales, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.appbarLayout.applyBottomInsetListener()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener holds the fragment and the scroll view, so it is detached before the
        // binding is dropped.
        binding.scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindLoading(viewModel.isLoading)

        binding.buttonContainer.applyBottomPaddingInset()
        binding.toolbar.setOnMenuItemClickListener(ResultCallbackAdapter { viewModel.closeSales() })

        val evaluator = ArgbEvaluator()
        // One evaluator is created per view and reused for every scroll event.
        binding.scrollView.setOnScrollChangeListener(SalesScrollChangeListener(binding.scrollView, evaluator, this))

        // Non-null info fills the title and description texts; null emissions leave the current
        // text as it is.
        launchInViewLifecycle { viewModel.salesInfoFlow().collect(SubscribeToSalesInfo(this@SalesFragment)) }
        launchInViewLifecycle { app.billing.sales.SubscribeToActions(this@SalesFragment).subscribe() }
        launchInViewLifecycle { app.billing.sales.SubscribeToTitle(this@SalesFragment).subscribe() }
        launchInViewLifecycle { app.billing.sales.SubscribeToSalesInfo(this@SalesFragment).subscribe() }

        // Show the placeholder image until the header image is loaded
        val shimmerLayout = binding.header.shimmerLayout
        val image = binding.header.image
        val placeholderIcon = binding.header.placeholderIcon
        // Until an image arrives the header shows the placeholder drawable under a running shimmer
        // rather than the placeholder icon; loadHeaderImage passes the same shimmer layout and
        // placeholder as its error image.
        placeholderIcon.visibility = View.GONE
        setDrawable(R.drawable.header_image_placeholder, image)
        shimmerLayout.startShimmer()
    }

    companion object {
        /**
         * Center-crop runs before rounding, so the corners are cut from the final cropped frame;
         * the radius dimension is truncated to whole pixels.
         */
        fun SalesFragment.loadHeaderImage(path: String) {
            load(
                shimmerLayout = binding.header.shimmerLayout,
                requestManager = requestManager,
                imageView = binding.header.image,
                path = path,
                errorResource = R.drawable.header_image_placeholder,
                options = ImageRequestOptions().apply {
                    transform(
                        CenterCropTransformation(),
                        CornerRadiusTransformation(resources.getDimension(R.dimen.sales_image_corner_radius).toInt())
                    )
                }
            )
        }

        private fun SalesFragment.updateScrollColors(scroller: NestedScrollView, evaluator: ArgbEvaluator, scrollY: Int) {
            // The scroll range is the content height minus the viewport height.
            val maxScroll = scroller.getChildAt(0).height - scroller.height
            // The ratio is raised to the 5.1th power and scaled by 17, so the color barely moves
            // at first and then changes fast: a ratio of 0.5 gives about 0.496, and any ratio
            // above roughly 0.574 reaches 1 after clamping.
            var factor = Math.pow(scrollY.toDouble() / maxScroll, 5.1) * 17

            if (factor < 0) {
                factor = 0.0
            } else if (factor > 1) {
                factor = 1.0
            }
            val fraction = factor.toFloat()

            // Fraction 0 gives the primary color and fraction 1 the background color.
            val newColor = evaluator.evaluate(
                fraction,
                ColorAdapters.getColor(requireContext(), R.color.primary),
                ColorAdapters.getColor(requireContext(), R.color.background),
            ) as Int

            binding.appbarLayout.setBackgroundColor(newColor)
            // Light navigation bar icons are used only once the bar is mostly background colored
            // and the app is not in dark mode.
            val lightColors = fraction > 0.5 && !requireActivity().isDarkMode
            requireActivity().setLightNavigationBars(lightColors)
        }

        class SubscribeToSalesInfo(private val fragment: SalesFragment) : FlowCollector<SalesInfo?> {
            override suspend fun emit(value: SalesInfo?) {
                // A null value clears nothing, so the last shown info stays on screen.
                if (value != null) {
                    fragment.binding.titleText.text = value.title
                    fragment.binding.descriptionText.text = value.description
                }
            }
        }

        class SubscribeToTitle(private val fragment: SalesFragment) : FlowCollector<String?> {
            override suspend fun emit(value: String?) {
                // A null title keeps the toolbar's current title.
                value?.let { fragment.binding.toolbar.title = value }
            }
        }

        /**
         * This runs f on any menu item and always returns true, so every click counts as
         * handled.
         */
        class ResultCallbackAdapter(private val f: () -> Unit) : (MenuItem) -> Boolean {
            override fun invoke(item: MenuItem) = f.invoke().let { true }
        }

        class SalesScrollChangeListener(
            private val scroller: NestedScrollView,
            private val evaluator: ArgbEvaluator,
            private val fragment: SalesFragment,
        ) : NestedScrollView.OnScrollChangeListener {
            /**
             * The held scroller is used instead of v.
             */
            override fun onScrollChange(v: NestedScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
                fragment.updateScrollColors(scroller, evaluator, y)
            }
        }
    }
}
