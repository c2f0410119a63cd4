/*
 * Hosts a bottom sheet whose layout is bound to ClassroomJoinViewModel and which forwards taps and
 * text edits to that view model. A class code from the navigation arguments reaches the view model
 * when the dialog is created, before any view exists. Once the view exists, four subscription
 * blocks start through observe, and the click listeners, clickable title spans and text watcher
 * are attached.
 */
package com.belriria.student.feature.classroom.join

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.fragment.navArgs
import classroom.join.ClassroomJoinFragmentArgs
import classroom.join.ClassroomJoinViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import app.databinding.FragmentClassroomJoinBinding
import javax.inject.Provider
import javax.inject.Inject
import flows.launchInViewLifecycle as observe
import classroom.join.ClassResultSubscription
import classroom.join.DescriptionSubscription
import classroom.join.SetupModeSubscription
import classroom.join.subscribeToActions
import lesson.ui.KeyboardControl as KeyboardManager
import spans.applyClickableSpans
import spantext.StringForSpan

class ClassroomJoinFragment: BaseBottomSheetDialogFragment() {
    private var currentBinding: FragmentClassroomJoinBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so use it
     * only while the view exists.
     */
    internal val binding get() = currentBinding!!
    @Inject
    override lateinit var viewModel: ClassroomJoinViewModel
    @Inject
    lateinit var viewModelFactory2: Provider<ClassroomJoinViewModel>

    lateinit var keyboardManager: KeyboardManager
    private val arguments: ClassroomJoinFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs only when a code is present, and a null invitation token is passed on unchanged.
        // onCreateDialog runs before onCreateView, so the code arrives before the layout binds to
        // the view model.
        arguments.classroomJoinParams.classCode?.let {
            viewModel.onDeeplinkReceived(it, arguments.classroomJoinParams.invitationToken)
        }
        val dialog = super.onCreateDialog(savedInstanceState)
        // Resizes the sheet window when the soft keyboard opens, and does nothing if the dialog
        // has no window.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = FragmentClassroomJoinBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while no view
        // exists.
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each block passes this fragment to a subscription, which uses it as the target of what
        // it collects.
        observe {
            SetupModeSubscription.collect(this@ClassroomJoinFragment)
        }
        observe {
            subscribeToActions(this@ClassroomJoinFragment)
        }
        observe {
            ClassResultSubscription.collect(this@ClassroomJoinFragment)
        }
        observe {
            DescriptionSubscription.collect(this@ClassroomJoinFragment)
        }
        binding.noCodeLayout.button.setOnClickListener {
            viewModel.onBackClicked()
        }
        // Makes the part of the title that matches the second string clickable, and tapping that
        // part moves focus to the input.
        binding.noCodeLayout.title.applyClickableSpans(
            getString(R.string.classroom_join_already_have_you_code),
            listOf(StringForSpan(getString(R.string.classroom_join_already_have_you_code_enter_it)) {
                binding.input.input.requestFocus()
            }),
        )
        // Empties the input field so that another code can be typed.
        binding.invalidCodeLayout.button.setOnClickListener {
            binding.input.input.setText("")
        }
        binding.invalidCodeLayout.title.applyClickableSpans(
            getString(R.string.classroom_join_code_not_valid_notes),
            listOf(StringForSpan(getString(R.string.classroom_join_code_not_valid_notes_your_school)) {
                viewModel.clearInput()
            }),
        )
        val editText = binding.codeInputLayout.input
        // Only onTextChanged does anything. Every edit sends the whole current text, so typing b
        // after a sends ab, not just b.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setClassroomName(s.toString())
            }
        })
    }
}
