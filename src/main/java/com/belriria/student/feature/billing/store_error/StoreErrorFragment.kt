/*
 * Shows a cancelable bottom sheet whose layout is data-bound to the view model. For as long as its
 * view exists, it runs a collector built from this fragment. The binding is held only from
 * onCreateView to onDestroyView. The collector starts in onViewCreated, after the binding exists.
 */
package com.belriria.student.feature.billing.store_error

import storeerror.StoreErrorViewModel
import storeerror.SubscribeToActionsCollector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import app.databinding.StoreErrorBinding
import flows.launchInViewLifecycle

class StoreErrorFragment : BaseBottomSheetDialogFragment() {
    /**
     * Null before onCreateView and again after onDestroyView clears it.
     */
    private var currentBinding: StoreErrorBinding? = null
    override lateinit var viewModel: StoreErrorViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = StoreErrorBinding.inflate(inflater, container, false)
        .also { binding ->
            currentBinding = binding
            // Data-bound values follow the view's lifecycle rather than the fragment's, so updates
            // stop once the view is destroyed.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = this.viewModel
            // Back press and touches outside the sheet dismiss it.
            isCancelable = true
        }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started from onViewCreated, once viewLifecycleOwner is available.
        launchInViewLifecycle { SubscribeToActionsCollector(this@StoreErrorFragment).subscribe() }
    }
}
