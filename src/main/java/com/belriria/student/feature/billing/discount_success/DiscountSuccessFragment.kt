/*
 * Shows a discount success screen whose layout is data-bound to a purchase view model. In
 * onCreate, the mode currently held by the shared shop view model is copied into that purchase
 * view model. The view is then inflated and bound, and the coupon gets a cyan background that is
 * rounded at the corners and arced along its top and bottom edges. Once the view exists, a
 * collector runs for as long as the view lifecycle lasts.
 */
package com.belriria.student.feature.billing.discount_success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ProductPurchaseBindingBase
import app.billing.shop.ShopViewModel
import app.overlay.applyBottomPaddingInset
import app.overlay.setLightStatusBar
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import flows.launchInViewLifecycle
import purchase.PurchaseViewModel
import shimmer.ArcCornerShape
import shimmer.ShimmerShapeDrawable

class DiscountSuccessFragment : BaseFragment() {

    /**
     * Holds a value only from onCreateView until onDestroyView, so the fragment keeps no views
     * after they are destroyed; the !! reads below depend on that window.
     */
    private var currentBinding: ProductPurchaseBindingBase? = null
    
    /**
     * Must be assigned before onCreate runs, because the setMode call there reads it.
     */
    override lateinit var viewModel: PurchaseViewModel

    lateinit var sharedViewModel: ShopViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the mode once, so later changes to the shared mode do not reach this view model.
        viewModel.setMode(sharedViewModel.mode.value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireActivity().setLightStatusBar()

        val binding = DataBindingUtil.inflate<ProductPurchaseBindingBase>(inflater, R.layout.fragment_discount_success, container, false)
        currentBinding = binding
        // Ties bound observables to the view lifecycle, so their updates stop when the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val background = currentBinding!!.discountCoupon.root
        // getDimension returns pixels, so the same corner size follows the screen density.
        val roundCornerSize = context.resources.getDimension(R.dimen.spacing_l)
        // Rounded corners with arced top and bottom edges
        val shapeDrawable = ShimmerShapeDrawable().apply {
            val shapeAppearanceModel = ShapeAppearanceModel.Builder().apply {
                val cornerShape = RoundedCornerTreatment()
                setTopLeftCorner(cornerShape)
                setTopRightCorner(cornerShape)
                setBottomRightCorner(cornerShape)
                setBottomLeftCorner(cornerShape)
                setAllCornerSizes(roundCornerSize)
                // Both straight edges share this arc height, which keeps the top and bottom
                // symmetric.
                val arcCornerHeight = context.resources.getDimension(R.dimen.planetShapeHeight)
                setTopEdge(ArcCornerShape(arcCornerHeight))
                setBottomEdge(ArcCornerShape(arcCornerHeight))
            }.build()
            this.shapeAppearanceModel = shapeAppearanceModel
            this.fillColor = ContextCompat.getColorStateList(context, R.color.xSpacetopiaLightCyan)
        }
        // Replaces whatever background the coupon root had in the layout.
        background.background = shapeDrawable

        currentBinding!!.buttonContainer.applyBottomPaddingInset()

        // The collector is cancelled with the view lifecycle, so it never touches a view after
        // onDestroyView.
        launchInViewLifecycle {
            DiscountSuccessCollector(this@DiscountSuccessFragment).subscribe()
        }
    }
}
