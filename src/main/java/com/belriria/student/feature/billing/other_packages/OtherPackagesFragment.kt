/*
 * Shows a bottom sheet of alternative packages and reports its state to the parent when it closes.
 * In onCreate the navigation arguments seed the view model, and a listener waits for the family
 * info sheet's result. onCreateView inflates the binding, onViewCreated wires the header and the
 * package list, and onDismiss packs the view model's state into a result bundle. The binding
 * exists only between onCreateView and onDestroyView, so the !! accesses are valid only in that
 * window.
 */
package com.belriria.student.feature.billing.other_packages

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import billing.familyinfo.FragmentResultHelper
import app.compat.ParcelableCompat
import androidx.core.os.bundleOf
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import app.databinding.ReviewListBinding
import app.session.OtherPackagesFragmentArgs
import app.session.OtherPackagesView
import app.session.SpacingItemDecoration
import app.session.subscribeToActions
import androidx.core.content.ContextCompat
import diffing.ListDiffer
import app.flow.FlowObserver
import navigation.LazyFragmentArgs
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList
import ui.recyclerview.replaceItemDecorations

class OtherPackagesFragment : BaseBottomSheetDialogFragment() {

    /**
     * Arguments are parsed on first access, which throws if the fragment was created without a
     * bundle.
     */
    private val args: OtherPackagesFragmentArgs by LazyFragmentArgs(OtherPackagesFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Read in onCreate, so it must be assigned before then or access throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: OtherPackagesView

    override fun getThemeOverride(): Int? =
        ContextCompat.getColor(requireContext(), R.color.transparent)

    private var currentBinding: ReviewListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.apply {
            preselectedProduct = args.preselectedProduct
            setLoading(args.fullPriceAnnualRevealed)
        }

        FragmentResultHelper.setFragmentResultListener(this, "OTHER_PACKAGES_FAMILY_RESULT_KEY") { result ->
            // The family package's info sheet has closed: the product it showed becomes the selection.
            ParcelableCompat.productFrom(result)?.let(viewModel::navigateToFamilyProductInfo)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, since the fragment machinery adds the returned root
        // itself.
        currentBinding = ReviewListBinding.inflate(inflater, container, false).apply {
            // Layout bindings observe with the view's lifecycle, so they stop once the view is
            // torn down even if the fragment survives.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@OtherPackagesFragment.viewModel
        }

        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a fragment kept without a view does not hold the old view hierarchy.
        currentBinding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Values are read from the view model at dismiss time, so the parent sees whatever state
        // the sheet ended in.
        val result = bundleOf(
            "OTHER_PACKAGES_PRODUCT" to viewModel.preselectedProduct,
            "OTHER_PACKAGES_PURCHASE_REQUESTED" to viewModel.isPurchaseEnabled,
            "OTHER_PACKAGES_FULL_PRICE_REVEALED" to viewModel.isAnnualSelected,
        )
        // Delivered to the parent listener registered under this request key.
        parentFragmentManager.setFragmentResult("OTHER_PACKAGES_REQUEST_KEY", result)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentBinding!!.header.setOnClick {
            findNavController().popBackStack()
        }

        currentBinding!!.list.apply {
            itemAnimator = DefaultItemAnimator()
            // Packages are collected in the view's lifecycle scope and diffed by ListDiffer; a tap
            // passes that item to showPackage, and each item chooses its own layout through
            // layoutId.
            bindList(
                viewLifecycleOwner.lifecycleScope,
                viewModel.packages,
                AdapterConfig(
                    ListDiffer(),
                    {
                        viewModel.showPackage(it)
                    },
                    {
                        it.layoutId
                    }
                ),
                layoutManager = LinearLayoutManager(requireContext())
            )

            // Spacing comes from a dimension resource converted to whole pixels, so it scales with
            // screen density.
            val defaultSpacing =
                this.resources.getDimensionPixelSize(R.dimen.package_list_item_spacing)
            replaceItemDecorations(SpacingItemDecoration(defaultSpacing))
        }

        FlowObserver.observe(this) {
            subscribeToActions()
        }

    }
}
