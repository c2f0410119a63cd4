package com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.DalsaLixExerciseBinding
import app.exercise.AnswerItem
import app.lesson4.LessonSharedContract
import app.seekbar.bindSeekBar
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import dalsalix.viewmodel.DalsaLixViewModel
import dalsalix.viewmodel.Item
import exercise.common.YouTubePlayerBinder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lessonitem.joinLesson
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * A fill-the-gap exercise of the lesson: under its clip or audio, the user taps a gap of the text
 * and picks one of its options from the sheet below; the lesson's check button checks the text
 * and the verdict colours each gap.
 */
class DalsaLixFragment : BaseFragment() {

    override lateinit var viewModel: DalsaLixViewModel
    lateinit var sharedViewModel: LessonSharedContract
    lateinit var youTubePlayerBinding: YouTubePlayerBinder

    // Only valid between onCreateView and onDestroyView.
    val binding: DalsaLixExerciseBinding
        get() = currentBinding!!

    private var currentBinding: DalsaLixExerciseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_fill_the_gap, container, false)
        // The options of the gap being filled; a picked one goes into it.
        val options = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(),
            { viewModel.dalsaLixWithOption(it) }, { R.layout.item_answer_card })
        binding.recyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.answerItems, options, false,
            GridLayoutManager(requireContext(), COLUMNS))
        // The sheet is open while a gap has options to offer, and the text keeps clear of it.
        val peekHeight = resources.getDimensionPixelSize(R.dimen.design_bottom_sheet_peek_height)
        binding.setItems(viewModel.answerItems.map { Item(it.isNotEmpty(), false, false, if (it.isNotEmpty()) peekHeight else 0) }
            .stateIn(viewLifecycleOwner.lifecycleScope, SharingStarted.Eagerly, Item(false, false, false, 0)))
        binding.setViewModel(viewModel)
        binding.setPresenter(sharedViewModel)
        binding.header.setViewModel(viewModel)
        binding.header.bindSeekBar(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinLesson(sharedViewModel, viewModel, requireArguments().getLong("lesson_id"), requireArguments().getLong("exercise_id"))
        viewLifecycleOwner.lifecycleScope.launch { viewModel.instructionText.collect { binding.title.text = it } }
        // The player is bound to the exercise's clip once the view model has it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.video.filterNotNull().collect {
                youTubePlayerBinding.bind(viewModel, binding.footer.youtubePlayer, viewLifecycleOwner.lifecycle, viewLifecycleOwner.lifecycleScope, context)
            }
        }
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

    private companion object {
        /** Options a row of the sheet holds. */
        const val COLUMNS = 2
    }
}
