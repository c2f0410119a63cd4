/*
 * Shows one chat message beside its corrected form in a bottom sheet. Once the view exists, the
 * view model receives the message id, text and session id from the arguments. While started, the
 * fragment copies the message and correction flows into the views, and it posts each action as a
 * fragment result before dismissing. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.belriria.student.feature.dashboard.learning.chatbot.language_correction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.FragmentLanguageCorrectionBinding
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import languagecorrection.LanguageCorrectionViewModel

/**
 * The correction of one of the user's chat messages. Its arguments are the chat's
 * ShowLanguageCorrectionEvent args (messageId, message) and the session id; closing hands the
 * result back to the chat.
 */
class LanguageCorrectionFragment : BaseBottomSheetDialogFragment() {

    private var currentBinding: FragmentLanguageCorrectionBinding? = null
    /**
     * Reading this outside that window throws, so only view callbacks and collectors tied to the
     * view lifecycle may use it.
     */
    private val binding get() = currentBinding!!

    @Inject
    override lateinit var viewModel: LanguageCorrectionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = FragmentLanguageCorrectionBinding.inflate(inflater, container, false)
        binding.doneButton.setOnClickListener { viewModel.onDoneClicked() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing argument becomes an empty string rather than null.
        viewModel.setArguments(args.getString("messageId").orEmpty(), args.getString("message").orEmpty(), args.getString("sessionId").orEmpty())
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts from the beginning
            // when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.message.collect { binding.originalMessage.text = it } }
                launch {
                    viewModel.correctedMessage.collect {
                        binding.correctedMessage.text = it.orEmpty()
                        // Done stays disabled until a correction arrives, so the button cannot
                        // call onDoneClicked while the correction is null.
                        binding.doneButton.isEnabled = it != null
                    }
                }
                // This flow is collected directly rather than in its own launch, so it keeps the
                // repeat block suspended alongside the two child collectors.
                viewModel.actions.collect { result ->
                    // The chat reads it under these keys (ChatbotFragment, AdapterLambda).
                    setFragmentResult("LANGUAGE_CORRECTION_REQUEST_KEY", bundleOf("LANGUAGE_CORRECTION" to result))
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
