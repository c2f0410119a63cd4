/*
 * Shows a bottom sheet with information about a product passed in the navigation arguments. In
 * onCreate the product is attached to the view model, and the layout is then inflated and bound to
 * it. In the dark style, colours are set by hand after the first binding pass. An actions
 * collector runs while the view lives. On dismiss, the view model's attached product is sent back
 * to the parent fragment manager under the result key from the arguments.
 */
package com.belriria.student.feature.billing.family_product_info

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.databinding.FamilyProductInfoBinding
import billing.familyinfo.FamilyProductInfoActionsCollector
import billing.familyinfo.FamilyProductInfoFragmentArgs
import billing.familyinfo.FamilyProductInfoViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import com.belriria.student.architecture.base.BottomSheetStyle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import flows.launchInViewLifecycle

class FamilyProductInfoFragment : BaseBottomSheetDialogFragment() {

    val args by navArgs<FamilyProductInfoFragmentArgs>()
    override lateinit var viewModel: FamilyProductInfoViewModel

    private var currentBinding: FamilyProductInfoBinding? = null

    /**
     * DEFAULT returns null, so the base theme is kept; DARK returns a resolved colour int, not a
     * resource id.
     */
    override fun getThemeOverride(): Int? {
        return when (args.style) {
            BottomSheetStyle.DEFAULT -> null
            BottomSheetStyle.DARK -> ContextCompat.getColor(requireContext(), R.color.darkJupiter)
        }
    }

    /**
     * True only for the DARK style.
     */
    override fun isOtherPackagesScreen(): Boolean = args.style == BottomSheetStyle.DARK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching the product before the view is created lets the first binding pass already
        // show it.
        viewModel.attachProduct(args.product)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FamilyProductInfoBinding>(inflater, R.layout.fragment_family_product_info, container, false)
        currentBinding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    /**
     * The result is sent from a coroutine while super.onDismiss runs at once. If lifecycleScope is
     * cancelled before first() gets a value, no result is delivered, and an empty completed flow
     * would make first() throw.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Hands the attached product back to the caller under the requested result key
        lifecycleScope.launch {
            val attachedProduct = viewModel.attachedProduct.first()
            val resultKey = args.resultKey
            // The receiver has to read the product back under this exact key from the bundle set
            // under resultKey.
            val bundle = bundleOf(Pair("FAMILY_PRODUCT_INFO_PRODUCT", attachedProduct))
            parentFragmentManager.setFragmentResult(resultKey, bundle)
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (args.style == BottomSheetStyle.DARK) {
            // Flushes pending bindings so the values the layout binds are applied first and the
            // manual colours below go on top of them.
            currentBinding!!.executePendingBindings()
            currentBinding!!.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            currentBinding!!.subtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.graySoft))
            currentBinding!!.footer.root.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grayDarkMedium))
            currentBinding!!.footer.labelView.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueSoft))
        }

        launchInViewLifecycle {
            // Runs only while the view lifecycle is active.
            FamilyProductInfoActionsCollector(this@FamilyProductInfoFragment).collect()
        }
    }
}
