/*
 * Shows a bottom-sheet dialog bound to its injected model. The right card submits the answer, the
 * left card dismisses the dialog, and every edit in the text field is copied into the model. After
 * the view is created, the dialog shows an optional instruction step taken from its arguments,
 * subscribes to the model's actions and makes the sheet cancelable.
 */
package com.belriria.student.feature.parent_gate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.SpeakingBinding
import app.flow.FlowObserver
import app.bravofen.BravoFenSubscription
import app.bravofen.BravoFenView
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import javax.inject.Inject

class BravoFenDialogFragment : BaseBottomSheetDialogFragment() {

    //region binding
    private var currentBinding: SpeakingBinding? = null
    private val binding get() = currentBinding!!
    //endregion

    @Inject
    override lateinit var viewModel: BravoFenView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = DataBindingUtil.inflate<SpeakingBinding>(inflater, 2131558533, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            dataItem = viewModel

            rightCard.setOnClick {
                viewModel.submitAnswer()
            }

            leftCard.setOnClick {
                dismiss()
            }

            statusView.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs on each edit, so the model holds the field's full current text, and a
                    // null sequence is stored as an empty string.
                    viewModel.errorMessage.value = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt yields 0 when the key is absent, and 0 is turned into null, so showStep runs only
        // for a nonzero id: no argument gives 0 and is skipped, while 5 calls showStep(5).
        arguments?.getInt("instruction_resource_id")
            ?.let { if (it == 0) null else it }
            ?.let(viewModel::showStep)

        FlowObserver.observe(this) {
            BravoFenSubscription(this@BravoFenDialogFragment).subscribeToActions()
        }

        setSheetCancelable(this, true)
    }
}
