/*
 * A bottom sheet where the user types a review. Its view model is told the review type from the
 * navigation arguments, is bound into the layout, and sends back one-off actions. When the view is
 * created, the text input gets focus and the keyboard opens. The fragment then collects actions:
 * hide the keyboard, pop the back stack, or publish a result for the parent fragment manager. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.belriria.student.feature.analytics.leave_review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import databinding.LeaveReviewBinding
import javax.inject.Inject
import lesson.ui.KeyboardControl
import app.leavereview.args.LeaveReviewFragmentArgs
import app.leavereview.args.LeaveReviewViewModel
import app.flow.FlowObserver

class LeaveReviewFragment : BaseBottomSheetDialogFragment() {

    private val args by navArgs<LeaveReviewFragmentArgs>()

    @Inject
    override lateinit var viewModel: LeaveReviewViewModel

    @Inject
    lateinit var keyboardManager: KeyboardControl

    private var currentBinding: LeaveReviewBinding? = null
    /**
     * Reading this outside the view's lifetime throws, because the backing field is null then.
     */
    val binding: LeaveReviewBinding get() = currentBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model gets the type before the layout is bound to it.
        viewModel.selectType(args.reviewType)
        currentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_leave_review,
            container,
            false
        )
        // Binding expressions that observe lifecycle-aware data follow the view's lifecycle, not
        // the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference frees the destroyed view hierarchy while the fragment instance
        // lives on.
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToActions()
        val input = binding.input
        input.requestFocus()
        // The keyboard opens straight onto the focused input.
        keyboardManager.showKeyboard(input)
    }

    private fun subscribeToActions() {
        FlowObserver.observe(this) {
            viewModel.actions.collect { action ->
                when (action) {
                    // Close only hides the keyboard. Leaving the screen needs a separate
                    // NavigateBack.
                    LeaveReviewAction.Close -> keyboardManager.hideKeyboard(binding.input)
                    LeaveReviewAction.NavigateBack -> findNavController().popBackStack()
                    LeaveReviewAction.ShowThanks -> {
                        // Tells whoever listens on this key in the parent fragment manager that a
                        // review was sent. This branch does not close the sheet.
                        parentFragmentManager.setFragmentResult(
                            "LEAVE_REVIEW_RESULT_KEY",
                            bundleOf(
                                "LEAVE_REVIEW_BUNDLE_KEY" to true
                            )
                        )
                    }
                }
            }
        }
    }
}
