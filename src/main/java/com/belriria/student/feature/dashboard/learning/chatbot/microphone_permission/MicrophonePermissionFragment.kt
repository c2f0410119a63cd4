/*
 * Bottom sheet whose layout is bound to the view model, which emits OpenSettings on its action
 * channel when the button is clicked. The sheet collects that channel, posts one fragment result
 * under REQUEST_KEY holding RESULT at BUNDLE_KEY, then dismisses itself. The view model must be
 * injected before onCreateView, since the binding reads it there.
 */
package com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.MicrophonePermissionBaseBinding
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Shown after the microphone was refused: explains why the chatbot needs it; the button hands the
 * chatbot the request to open the app's settings.
 */
class MicrophonePermissionFragment : BaseBottomSheetDialogFragment() {

    private var currentBinding: MicrophonePermissionBaseBinding? = null
    /**
     * Throws when read outside onCreateView to onDestroyView, where currentBinding is null.
     */
    private val binding get() = currentBinding!!

    @Inject
    override lateinit var viewModel: MicrophonePermissionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = MicrophonePermissionBaseBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            setMicrophonePermission(viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it returns
            // there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actions.collect { action ->
                    when (action) {
                        MicrophonePermissionAction.OpenSettings -> {
                            // The result is set before dismiss, so it is posted to the fragment
                            // manager before this sheet goes.
                            setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY to RESULT))
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding keeps the destroyed view from being held; the getter throws from
        // here on.
        currentBinding = null
    }

    companion object {
        // The chatbot screen listens under these (ChatbotFragment, DashboardFunction).
        const val REQUEST_KEY = "MicrophonePermissionDialogFragmentRequestKey"
        const val BUNDLE_KEY = "MicrophonePermissionDialogFragmentBundleKey"
        const val RESULT = "MicrophonePermissionDialogFragmentResult"
    }
}
