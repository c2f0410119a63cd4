package com.belriria.student.feature.dashboard.learning.exercise.picture_finder

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.databinding.CalroRelExerciseBinding
import app.lesson4.LessonSharedContract
import audioplayer.AudioPlayer
import calroRel.ExerciseViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.bumptech.glide.RequestManager
import common.Point
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lessonitem.joinLesson

/**
 * A picture finder of the lesson: for each question the user taps its place on the picture; when
 * every question has a place the picture is checked, and the right places are marked.
 */
class CalroRelFragment : BaseFragment() {

    override lateinit var viewModel: ExerciseViewModel
    lateinit var lessonViewModel: LessonSharedContract
    lateinit var requestManager: RequestManager
    lateinit var exerciseSoundPlayer: AudioPlayer

    // Only valid between onCreateView and onDestroyView.
    val binding: CalroRelExerciseBinding
        get() = currentBinding!!

    private var currentBinding: CalroRelExerciseBinding? = null

    /** The places tapped, in the order of the questions. */
    private val touched = mutableListOf<Point>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_picture_finder, container, false)
        binding.setViewModel(viewModel)
        binding.setCalroRelViewModel(lessonViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.overlay.onPointTouched = { point ->
            // Taps after the last question has its place are ignored.
            if (viewModel.exerciseIdIfFilled.value == null) {
                touched += point
                binding.overlay.markers = touched.map { it to Color.BLUE }
                viewModel.onTouch(point)
                viewModel.jumpToNextExpression()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinLesson(lessonViewModel, viewModel, requireArguments().getLong("lesson_id"), requireArguments().getLong("exercise_id"))
        val questionView = view.requireViewById<TextView>(R.id.questionView)
        viewLifecycleOwner.lifecycleScope.launch {
            val exercise = viewModel.exercise.filterNotNull().first()
            requestManager.load(exercise.image.url).into(binding.imageWithShimmer.image)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.activePotentialAnswer.collect { questionView.text = it?.text }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Once checked, each question's right place is marked green where it was hit, red where it was missed.
            viewModel.evaluatedGraphicalOptions.filterNotNull().collect { options ->
                binding.overlay.markers = options.map { Point(it.x, it.y) to if (it.correct) Color.GREEN else Color.RED }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        exerciseSoundPlayer.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
