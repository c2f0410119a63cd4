/*
 * Shows the lesson's transcript from the lessonContent of the lesson held by the shared lesson
 * view model. The content goes to this screen's view model once per fragment instance. Its
 * lessonContentItems fill the list, with rows laid out by layoutOf and compared by ItemComparator,
 * and LessonContentFragment reuses both. The view model's actions are collected for the view's
 * lifetime.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentRenleNexBinding
import app.lesson4.LessonSharedContract
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.learning.lesson.ExerciseLesson
import flows.launchInViewLifecycle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import progress.ProgressModel
import renlenex.RenleNexViewModel
import renlenex.SubscribeToTranscriptActionsCollector
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * The lesson's transcript: its text word for word and its free translation (a vocabulary table),
 * from the content of the lesson the lesson screen loaded.
 */
class RenleNexFragment : BaseFragment() {

    override lateinit var viewModel: RenleNexViewModel
    lateinit var sharedViewModel: LessonSharedContract

    private var currentBinding: FragmentRenleNexBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // If the lesson is not an ExerciseLesson or its lessonContent is null, the view model
            // gets no content.
            val lesson = sharedViewModel.lesson.filterNotNull().first() as? ExerciseLesson
            lesson?.lessonContent?.let(viewModel::setLessonContent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = FragmentRenleNexBinding.inflate(inflater, container, false)
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        // No click handler is passed, so transcript rows cannot be tapped.
        currentBinding!!.recyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.lessonContentItems, AdapterConfig<ProgressModel, BindingViewHolder<ProgressModel>>(ItemComparator, null, Companion::layoutOf),
            false, LinearLayoutManager(requireContext()))
        return currentBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInViewLifecycle { SubscribeToTranscriptActionsCollector(this@RenleNexFragment).subscribe() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    /**
     * With no else branch, the when in layoutOf must cover every ProgressModel case. A new case
     * needs a layout here, and that layout serves both screens.
     */
    companion object {
        /** The row layout of a content item (also the lesson content screen's). */
        fun layoutOf(item: ProgressModel): Int = when (item) {
            is ProgressModel.ProgressItem -> R.layout.item_lesson_content_header
            is ProgressModel.TextItem -> R.layout.item_lesson_content_text
            is ProgressModel.ListenerCallbacks -> R.layout.item_lesson_content_table
            ProgressModel.Progress -> R.layout.item_lesson_loading
        }
    }

    object ItemComparator : DiffUtil.ItemCallback<ProgressModel>() {
        /**
         * Identity here is equality, so an item whose fields change is treated as removed and
         * reinserted, not updated in place.
         */
        override fun areItemsTheSame(oldItem: ProgressModel, newItem: ProgressModel) = oldItem == newItem

        /**
         * DiffUtil calls this only after areItemsTheSame returned true, so with this comparator it
         * is true for every pair it sees. The annotation silences lint's check on equals here.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ProgressModel, newItem: ProgressModel) = oldItem == newItem
    }
}
