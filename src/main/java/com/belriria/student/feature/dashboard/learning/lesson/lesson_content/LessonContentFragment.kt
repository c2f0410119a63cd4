/*
 * Shows the lesson content item of the lesson held by the shared lesson view model. The first
 * LessonContent item goes to this screen's view model, whose items fill the list using the
 * transcript screen's rows and comparator. The audio controls and seek bar bind to the same view
 * model. Each action it emits becomes a fragment result for the item container, and the transcript
 * row opens the transcript in the activity's nav host.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.content.LessonContentViewModel
import app.databinding.LessonContentBindingBase
import app.lesson4.LessonSharedContract
import app.seekbar.bindSeekBar
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.LessonContent
import flows.launchInViewLifecycle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import progress.ProgressModel
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * A lesson content item of the lesson's pager: its text and tables with its audio or video; the
 * button tells the lesson's item container that the content is done (LESSON_CONTENT_FINISHED).
 */
class LessonContentFragment : BaseFragment() {

    override lateinit var viewModel: LessonContentViewModel
    lateinit var sharedViewModel: LessonSharedContract

    private var currentBinding: LessonContentBindingBase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This starts in onCreate on the fragment's scope, so the content is set once per fragment
        // instance, not again when the view is recreated. If the lesson is not an ExerciseLesson
        // or has no LessonContent item, the view model gets nothing.
        lifecycleScope.launch {
            val lesson = sharedViewModel.lesson.filterNotNull().first() as? ExerciseLesson
            lesson?.lessonItems?.filterIsInstance<LessonContent>()?.firstOrNull()?.let(viewModel::setLessonContent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lesson_content, container, false)
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        currentBinding!!.setViewModel(viewModel)
        currentBinding!!.audioBinding.setViewModel(viewModel)
        currentBinding!!.audioBinding.bindSeekBar(viewModel)
        // Rows use RenleNexFragment's comparator and layouts, but unlike there a click handler is
        // passed, so rows can be tapped.
        currentBinding!!.contentList.bindList(viewLifecycleOwner.lifecycleScope, viewModel.items,
            AdapterConfig<ProgressModel, BindingViewHolder<ProgressModel>>(RenleNexFragment.ItemComparator, ::onItemClicked, RenleNexFragment.Companion::layoutOf),
            false, LinearLayoutManager(requireContext()))
        return currentBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container listens on the fragment manager that holds the pager's nav host.
        launchInViewLifecycle {
            // The emitted value is not read, so every action sends the same finished result.
            viewModel.actions.collect {
                requireParentFragment().parentFragmentManager.setFragmentResult("LESSON_CONTENT_REQUEST_KEY", bundleOf("LESSON_CONTENT_FINISHED" to true))
            }
        }
    }

    /** The transcript's line opens the lesson's transcript (RenleNex) over the lesson. */
    private fun onItemClicked(item: ProgressModel) {
        // This matches by equality against a header built with the transcript title and
        // hasExpandable false. Any other row does nothing.
        if (item == ProgressModel.ProgressItem(R.string.word_for_word_transcript, hasExpandable = false)) {
            requireActivity().findNavController(R.id.details).navigate(R.id.action_global_renleNexFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
