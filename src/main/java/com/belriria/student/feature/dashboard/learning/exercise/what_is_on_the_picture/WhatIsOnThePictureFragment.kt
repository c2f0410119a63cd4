package com.belriria.student.feature.dashboard.learning.exercise.what_is_on_the_picture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lesson.args.WhatIsOnThePictureFragmentArgs
import app.lesson4.LessonSharedContract
import com.belriria.student.model.learning.exercise.ImageDescriptorExercise
import imagedescriptor.ImageDescriptorContract
import imagedescriptor.PictureAnswersFragment

/**
 * What is on the picture: the expression's card with its picture and answers to pick from, its
 * favourite button live. viewModel is the lesson's, sharedViewModel the exercise's.
 */
class WhatIsOnThePictureFragment : PictureAnswersFragment<ImageDescriptorExercise>() {

    override lateinit var viewModel: LessonSharedContract
    lateinit var sharedViewModel: ImageDescriptorContract<ImageDescriptorExercise>

    override val lessonContract get() = viewModel
    override val exerciseContract get() = sharedViewModel

    override fun lessonAndExerciseIds() =
        WhatIsOnThePictureFragmentArgs.fromBundle(requireArguments()).let { it.lessonId to it.exerciseId }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).also {
            binding.actionButtons.favouriteButton.setOnClickListener { sharedViewModel.onFavouriteButtonClicked() }
        }
}
