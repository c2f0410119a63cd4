/*
 * Binds the match-the-pairs screen's two lists to the view model's flows: the rows come from pairs
 * in a vertical list, and the options from selectableOptions in a two-column grid. A row tap calls
 * unpairPosition with that row's index in the current pairs value, and an option tap calls
 * pairAnswer with the answer's id. joinLesson links the exercise to the shared lesson state once
 * the view exists, and the binding is cleared when the view is destroyed.
 */
package com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentSoldeLioBinding
import app.exercise.AnswerItem
import app.exercise.LetterState
import app.lesson4.LessonSharedContract
import app.soldelio.ItemViewModel
import app.soldelio.SoldeLioViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import kotlinx.coroutines.flow.map
import lessonitem.joinLesson
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * A match the pairs exercise of the lesson: the answers still to place go one by one to the
 * highlighted row; a tapped row gives its answer back and is highlighted. The lesson's check
 * button checks the pairs and the verdict colours the rows.
 */
class SoldeLioFragment : BaseFragment() {

    override lateinit var viewModel: SoldeLioViewModel
    lateinit var sharedViewModel: LessonSharedContract

    // Only valid between onCreateView and onDestroyView.
    val binding: FragmentSoldeLioBinding
        get() = currentBinding!!

    private var currentBinding: FragmentSoldeLioBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_match_the_pairs, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // indexOf compares by equality, so the tap yields the index of the first row equal to the
        // tapped one in the latest pairs value.
        val rows = AdapterConfig<ItemViewModel, BindingViewHolder<ItemViewModel>>(PairDiff,
            { row -> viewModel.unpairPosition(viewModel.pairs.value.indexOf(row)) }, { R.layout.match_the_pairs_item })
        binding.pairsRecyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.pairs, rows,
            false, LinearLayoutManager(requireContext()))
        val options = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(),
            { viewModel.pairAnswer(it.id) }, { R.layout.item_answer_card })
        // Options that are already used stay in the grid, drawn TRANSPARENT, so the other cards
        // keep their places; the rest are drawn DEFAULT_WHITE.
        binding.optionsRecyclerView.bindList(viewLifecycleOwner.lifecycleScope,
            viewModel.selectableOptions.map { answers -> answers.map { AnswerItem(if (it.isSelected) LetterState.TRANSPARENT else LetterState.DEFAULT_WHITE, it) } }, options,
            false, GridLayoutManager(requireContext(), 2))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ids are read from the fragment's arguments, and requireArguments throws if none were
        // set.
        joinLesson(sharedViewModel, viewModel, requireArguments().getLong("lesson_id"), requireArguments().getLong("exercise_id"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    /** Rows are the fixed items; a row changes with its pair. */
    private object PairDiff : DiffUtil.ItemCallback<ItemViewModel>() {
        /**
         * Identity is the textId, so a row whose pairing changes counts as the same item with new
         * content and is rebound in place instead of being removed and inserted.
         */
        override fun areItemsTheSame(oldItem: ItemViewModel, newItem: ItemViewModel) = oldItem.textId == newItem.textId

        override fun areContentsTheSame(oldItem: ItemViewModel, newItem: ItemViewModel) = oldItem == newItem
    }
}
