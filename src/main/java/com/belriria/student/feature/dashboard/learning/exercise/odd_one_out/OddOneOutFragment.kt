/*
 * Shows an odd one out exercise inside a lesson. The layout gets the exercise view model and the
 * lesson contract. The audio player and its seek bar follow the exercise, and observeOptions fills
 * the card list, with each tap sending the card's id to onAnswerSelected. Once the view exists,
 * the exercise joins the lesson with the ids from the navigation arguments, and each resume passes
 * the exercise id to the view model.
 */
package com.belriria.student.feature.dashboard.learning.exercise.odd_one_out

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.OddOneOutBinding
import app.di.viewmodel.OddOneOutFragmentArgs
import app.di.viewmodel.OddOneOutView
import app.exercise.AnswerItem
import app.lesson4.LessonSharedContract
import app.seekbar.bindSeekBar
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import lessonitem.joinLesson
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * An odd one out exercise of the lesson: the user taps the card that does not belong with the
 * others; the lesson's check button checks it and the verdict colours the card.
 */
class OddOneOutFragment : BaseFragment() {

    override lateinit var viewModel: OddOneOutView
    lateinit var sharedViewModel: LessonSharedContract

    /**
     * Read from the fragment's arguments on first use; gives the ids used by joinLesson and
     * onResume.
     */
    private val args by navArgs<OddOneOutFragmentArgs>()

    // Only valid between onCreateView and onDestroyView.
    val binding: OddOneOutBinding
        get() = currentBinding!!

    /**
     * Null outside the view's lifetime, so the binding getter throws there.
     */
    private var currentBinding: OddOneOutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_odd_one_out, container, false)
        binding.setExercise(viewModel)
        binding.setExerciseList(sharedViewModel)
        // Lets the layout's bound values update with the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.audioPlayer.setViewModel(viewModel)
        binding.audioPlayer.bindSeekBar(viewModel)
        val cards = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(), { viewModel.onAnswerSelected(it.id) },
            { R.layout.item_answer_card })
        // Collected in the view's scope, so the list stops updating when the view is destroyed;
        // span 1 gives one card per row.
        binding.list.bindList(viewLifecycleOwner.lifecycleScope, viewModel.observeOptions(), cards, false,
            GridLayoutManager(requireContext(), 1))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinLesson(sharedViewModel, viewModel, args.lessonId, args.exerciseId)
    }

    override fun onResume() {
        super.onResume()
        // The exercise's audio plays while it is shown.
        viewModel.onLessonIdChanged(args.exerciseId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept.
        currentBinding = null
    }
}
