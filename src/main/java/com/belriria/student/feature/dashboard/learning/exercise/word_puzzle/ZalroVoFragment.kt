package com.belriria.student.feature.dashboard.learning.exercise.word_puzzle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FragmentZalroVoBinding
import app.exercise.AnswerItem
import app.lesson4.LessonSharedContract
import app.zalrovo.ZalroVoViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import lessonitem.joinLesson
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * A spell the word exercise of the lesson: a tapped letter goes to the selected gap of the word,
 * a tapped filled gap gives its letter back. The lesson's check button checks the word, shown
 * then with its verdict.
 */
class ZalroVoFragment : BaseFragment() {

    override lateinit var viewModel: ZalroVoViewModel
    lateinit var sharedViewModel: LessonSharedContract

    // Only valid between onCreateView and onDestroyView.
    val binding: FragmentZalroVoBinding
        get() = currentBinding!!

    private var currentBinding: FragmentZalroVoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_word_puzzle, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // A gap of the word is an answer whose id is its index in the word.
        val word = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(),
            { viewModel.onSolvingFieldItemClicked(it.id.toInt()) }, { R.layout.item_answer_card })
        binding.wordRecyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.wordFlow, word, false,
            GridLayoutManager(requireContext(), COLUMNS))
        val letters = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(),
            { viewModel.onLetterClicked(it.id) }, { R.layout.item_answer_card })
        binding.lettersRecyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.lettersFlow, letters, false,
            GridLayoutManager(requireContext(), COLUMNS))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinLesson(sharedViewModel, viewModel, requireArguments().getLong("lesson_id"), requireArguments().getLong("exercise_id"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    private companion object {
        /** Letters a row of the word and of the letters holds. */
        const val COLUMNS = 6
    }
}
