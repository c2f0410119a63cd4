/*
 * Shows a non-cancelable bottom sheet for one choice dialog described by navigation arguments.
 * onCreate hands those arguments to the view model. onCreateView binds the layout, the view model
 * and a link click handler. onViewCreated starts three observers: one relabels both buttons from
 * each non-null choice type, and two run action subscribers built from this fragment. Dialog
 * cancel and onResume are forwarded to the view model.
 */
package com.belriria.student.feature.choice_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import app.choicedialog.ChoiceCancellableSubscriber
import app.choicedialog.ChoiceFragmentArgs
import app.choicedialog.ChoiceViewModel
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import app.databinding.ChoiceBinding
import app.flow.FlowObserver
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class ChoiceFragment : BaseBottomSheetDialogFragment() {
    private val arguments: ChoiceFragmentArgs by navArgs()
    private var currentBinding: ChoiceBinding? = null
    @Inject
    override lateinit var viewModel: ChoiceViewModel
    /**
     * Throws if read before onCreateView has set currentBinding; the button-label collector reads
     * it.
     */
    val binding: ChoiceBinding get() = currentBinding!!

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view is built.
        viewModel.showChoiceType(arguments.args)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ChoiceBinding.inflate(inflater, container, false)
        .also { binding ->
            currentBinding = binding
            binding.viewModel = viewModel
            binding.lifecycleOwner = viewLifecycleOwner
            // Link clicks in the layout go to the view model's showMessage through a method
            // reference.
            binding.linkClickHandler = viewModel::showMessage
            // Back press and touches outside the sheet do not dismiss it.
            isCancelable = false
        }
        .root

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FlowObserver.observe(this) {
            viewModel.choiceTypes.filterNotNull()
                .collectLatest { choiceType ->
                    binding.primaryButton.setText(getString(choiceType.primaryButtonLabel))
                    binding.secondaryButton.setText(getString(choiceType.secondaryButtonLabel))
                }
        }
        FlowObserver.observe(this) { ChoiceFragmentSubscribeToActions(this@ChoiceFragment)() }
        FlowObserver.observe(this) { ChoiceCancellableSubscriber(this@ChoiceFragment).invokeSuspend() }
    }
}
