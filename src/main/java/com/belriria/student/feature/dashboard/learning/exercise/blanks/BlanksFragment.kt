package com.belriria.student.feature.dashboard.learning.exercise.blanks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentBlanksBinding
import app.lesson4.LessonSharedContract
import app.seekbar.bindSeekBar
import blanks.BlanksEffect
import blanks.BlanksViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import keyboard.RecognizedSpeech
import kotlinx.coroutines.launch
import lessonitem.joinLesson
import specialcharacters.bindSpecialCharacters

/**
 * A type-the-blanks exercise of the lesson: the user taps a gap of the text and types (or dictates)
 * its word in the input bar, which sends it into the gap; the lesson's check button checks the
 * text and the verdict colours each gap.
 */
class BlanksFragment : BaseFragment() {

    override lateinit var viewModel: BlanksViewModel
    lateinit var sharedViewModel: LessonSharedContract

    // Only valid between onCreateView and onDestroyView.
    val binding: FragmentBlanksBinding
        get() = currentBinding!!

    private var currentBinding: FragmentBlanksBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_blanks, container, false)
        binding.setModel(viewModel)
        binding.setFooterModel(sharedViewModel)
        binding.headerView.bindSeekBar(viewModel)
        // The target language's special characters, typed into the field at its cursor.
        bindSpecialCharacters(binding.footerView.specialCharacters, viewLifecycleOwner.lifecycleScope, viewModel.sentences, binding.footerView.textInput)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinLesson(sharedViewModel, viewModel, requireArguments().getLong("lesson_id"), requireArguments().getLong("exercise_id"))
        viewLifecycleOwner.lifecycleScope.launch {
            // A tapped gap opens the keyboard on the input bar's field.
            viewModel.activeGapIndex.collect { gap ->
                if (gap != null) {
                    binding.footerView.textInput.requestFocus()
                    keyboard(true)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actions.collect { effect ->
                // Every gap has its word: the keyboard closes, which ends the filling of the gap.
                if (effect == BlanksEffect.AllGapsFilled) {
                    binding.footerView.textInput.clearFocus()
                    keyboard(false)
                }
            }
        }
    }

    private fun keyboard(open: Boolean) {
        val input = binding.footerView.textInput
        val keyboard = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (open) keyboard.showSoftInput(input, 0) else keyboard.hideSoftInputFromWindow(input.windowToken, 0)
        viewModel.onKeyboardVisibilityChanged(if (open) RecognizedSpeech.OPEN else RecognizedSpeech.CLOSED)
    }

    override fun onResume() {
        super.onResume()
        // The exercise's audio plays while it is shown.
        viewModel.onLessonIdChanged(requireArguments().getLong("exercise_id"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
