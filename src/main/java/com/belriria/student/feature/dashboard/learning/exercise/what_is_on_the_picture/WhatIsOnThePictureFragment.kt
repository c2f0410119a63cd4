package com.belriria.student.feature.dashboard.learning.exercise.what_is_on_the_picture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FlashcardFragmentBinding
import app.exercise.AnswerItem
import app.lesson.args.WhatIsOnThePictureFragmentArgs
import app.lesson4.LessonSharedContract
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.learning.exercise.ImageDescriptorExercise
import com.bumptech.glide.RequestManager
import imagedescriptor.ImageDescriptorContract
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lessonitem.joinLesson
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * What is on the picture: the expression's card with its picture (fragment_image_descriptor) and
 * answers to pick from; the lesson's check button checks the picked answer, whose card and the
 * screen's background then show the verdict. viewModel is the lesson's, sharedViewModel the
 * exercise's.
 */
class WhatIsOnThePictureFragment : BaseFragment() {

    override lateinit var viewModel: LessonSharedContract
    lateinit var sharedViewModel: ImageDescriptorContract<ImageDescriptorExercise>
    lateinit var requestManager: RequestManager

    // Only valid between onCreateView and onDestroyView.
    val binding: FlashcardFragmentBinding
        get() = currentBinding!!

    private var currentBinding: FlashcardFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_descriptor, container, false)
        binding.setCardData(viewModel)
        binding.setListItem(sharedViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.actionButtons.playButton.setOnClickListener { sharedViewModel.onPlaybackButtonClicked() }
        binding.actionButtons.favouriteButton.setOnClickListener { sharedViewModel.onFavouriteButtonClicked() }
        val answers = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(),
            { sharedViewModel.setExerciseId(it.id) }, { R.layout.item_answer_card })
        binding.recyclerView.bindList(viewLifecycleOwner.lifecycleScope, sharedViewModel.answers, answers, false,
            GridLayoutManager(requireContext(), COLUMNS))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = WhatIsOnThePictureFragmentArgs.fromBundle(requireArguments())
        joinLesson(viewModel, sharedViewModel, args.lessonId, args.exerciseId)
        viewLifecycleOwner.lifecycleScope.launch {
            val exercise = sharedViewModel.exercise.filterNotNull().first()
            requestManager.load(exercise.expression.image.url).into(binding.actionButtons.imageView)
        }
    }

    override fun onPause() {
        super.onPause()
        sharedViewModel.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    private companion object {
        const val COLUMNS = 2
    }
}
