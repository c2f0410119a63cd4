/*
 * Shows a YouTube chooser exercise inside a lesson. onCreateView binds the exercise view model to
 * the layout and fills a one-column answer list from observeAnswers, with each tap sending the
 * answer's id to selectAnswer. onViewCreated joins the exercise to the lesson with the ids from
 * the navigation arguments. It then starts the video subscription in the view's coroutine scope,
 * handing it this fragment.
 */
package com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.type_9

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FragmentYoutubeChooserBinding
import app.exercise.AnswerItem
import app.exercise.YouTubeChooserFragmentArgs
import app.exercise.YouTubeChooserViewModel
import app.exercise.subscribeToVideo
import app.lesson4.LessonSharedContract
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import exercise.common.YouTubePlayerBinder
import kotlinx.coroutines.launch
import lessonitem.joinLesson
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * A YouTube chooser exercise of the lesson: the user watches the clip and taps the answer that
 * matches it; the lesson's check button checks it and the verdict colours the answer.
 */
class YouTubeChooserFragment : BaseFragment() {

    override lateinit var viewModel: YouTubeChooserViewModel
    lateinit var sharedViewModel: LessonSharedContract
    lateinit var youTubePlayerBinding: YouTubePlayerBinder

    /**
     * Read from the fragment's arguments on first use; supplies the lesson and exercise ids for
     * joinLesson.
     */
    private val args by navArgs<YouTubeChooserFragmentArgs>()

    // Only valid between onCreateView and onDestroyView.
    val binding: FragmentYoutubeChooserBinding
        get() = currentBinding!!

    /**
     * Null outside the view's lifetime, so the binding getter throws there.
     */
    private var currentBinding: FragmentYoutubeChooserBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_youtube_chooser, container, false)
        binding.viewModel = viewModel
        // Lets the layout's bound values follow the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        val answers = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(),
            { viewModel.selectAnswer(it.id) }, { R.layout.item_answer_card })
        // Collected in the view's scope, so updates stop with the view; span 1 lays the answers
        // out one per row.
        binding.answersRecyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.observeAnswers(), answers, false,
            GridLayoutManager(requireContext(), 1))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinLesson(sharedViewModel, viewModel, args.lessonId, args.exerciseId)
        // The player is bound to each clip the view model gets.
        viewLifecycleOwner.lifecycleScope.launch { subscribeToVideo(this@YouTubeChooserFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view is not kept.
        currentBinding = null
    }
}
