package com.belriria.student.feature.dashboard.learning.exercise.single_choice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.choicedialog.ChoiceResultHandler
import app.databinding.FragmentSingleChoiceBinding
import app.lesson4.LessonSharedContract
import app.singlechoice.QuestionItem
import app.singlechoice.SingleChoiceFragmentArgs
import app.singlechoice.SingleChoiceViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import lessonitem.joinLesson
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * A single choice exercise of the lesson: one card per question, each with its answers to pick
 * from. The lesson's check button checks it; the verdict colours the picked answers and goes to
 * the lesson.
 */
class SingleChoiceFragment : BaseFragment() {

    override lateinit var viewModel: SingleChoiceViewModel
    lateinit var sharedViewModel: LessonSharedContract

    private val args by navArgs<SingleChoiceFragmentArgs>()

    // Only valid between onCreateView and onDestroyView.
    val binding: FragmentSingleChoiceBinding
        get() = currentBinding!!

    private var currentBinding: FragmentSingleChoiceBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = FragmentSingleChoiceBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.questionsRecyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.questions, questionsAdapter(),
            false, LinearLayoutManager(requireContext()))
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
        currentBinding = null
    }

    // Each question card binds its answers list when it gets its question.
    private fun questionsAdapter() =
        object : AdapterConfig<QuestionItem, BindingViewHolder<QuestionItem>>(ViewTypeProvider(), null, { R.layout.item_question_card }) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                BindingViewHolder<QuestionItem>(parent, viewType, ChoiceResultHandler(viewLifecycleOwner, viewModel), null)
        }
}
