package com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture

import app.exercise.args.TrueOrFalsePictureFragmentArgs
import app.lesson4.LessonSharedContract
import com.belriria.student.model.learning.exercise.TrueOrFalsePictureExercise
import imagedescriptor.ImageDescriptorContract
import imagedescriptor.PictureAnswersFragment

/**
 * True or false about a picture: the statement over the picture's card, true and false to pick
 * from. viewModel is the exercise's, lessonViewModel the lesson's.
 */
class TrueOrFalsePictureFragment : PictureAnswersFragment<TrueOrFalsePictureExercise>() {

    override lateinit var viewModel: ImageDescriptorContract<TrueOrFalsePictureExercise>
    lateinit var lessonViewModel: LessonSharedContract

    override val lessonContract get() = lessonViewModel
    override val exerciseContract get() = viewModel

    override fun lessonAndExerciseIds() =
        TrueOrFalsePictureFragmentArgs.fromBundle(requireArguments()).let { it.lessonId to it.exerciseId }
}
