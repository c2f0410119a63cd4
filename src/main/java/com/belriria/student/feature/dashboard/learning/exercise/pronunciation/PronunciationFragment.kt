package com.belriria.student.feature.dashboard.learning.exercise.pronunciation

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentPronunciationBinding
import app.lesson4.LessonSharedContract
import app.permission.PermissionRequester
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.bumptech.glide.RequestManager
import extensions.ActivityExtensions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import lessonitem.joinLesson
import listener.PressTouchListener
import time.DateTimeProvider

/**
 * A pronunciation exercise of the lesson: the expression's card (its audio plays on the card's
 * button), and the record button, held while the expression is said. What the recognizer heard
 * goes to the lesson's check; the microphone must be allowed, else a blocker offers the settings.
 */
class PronunciationFragment : BaseFragment() {

    override lateinit var viewModel: PronunciationViewModel
    lateinit var lessonViewModel: LessonSharedContract
    lateinit var requestManager: RequestManager
    lateinit var speechRecognitionService: PermissionRequester
    lateinit var dateTimeProvider: DateTimeProvider

    /** Where the record button's presses and releases go. */
    fun interface TouchCallback {
        fun invoke(event: TouchEvent)
    }

    // Only valid between onCreateView and onDestroyView.
    val binding: FragmentPronunciationBinding
        get() = currentBinding!!

    private var currentBinding: FragmentPronunciationBinding? = null

    private val lessonId get() = requireArguments().getLong("lesson_id")
    private val exerciseId get() = requireArguments().getLong("exercise_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_pronunciation, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.card.playButton.setOnClickListener { viewModel.playNext() }
        binding.card.favouriteButton.setOnClickListener { viewModel.onFavouriteButtonClicked() }
        binding.recordButton.setOnTouchListener(PressTouchListener { viewModel.onRecordButtonTouched(it) })
        binding.openSettingsButton.setOnClickListener { viewModel.onOpenSettings() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinLesson(lessonViewModel, viewModel, lessonId, exerciseId)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getFlashCardModel().filterNotNull().collect {
                requestManager.load(it.expression.image.url).into(binding.card.imageView)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getActionEvents().collect { onAction(it) }
        }
        // The microphone is asked for as the exercise shows; the answer decides the blocker.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onPermissionStateChanged(
                speechRecognitionService.request(requireActivity(), Dispatchers.Main, Manifest.permission.RECORD_AUDIO)
            )
        }
    }

    private fun onAction(action: LearnAction) {
        when (action) {
            // What was heard is checked at once (the exercise offers no check button); the verdict reaches the lesson.
            LearnAction.ExerciseFilled -> viewModel.onEvaluationRequested()
            is LearnAction.ShowRecordingHint -> Toast.makeText(requireContext(), action.labelRes, Toast.LENGTH_LONG).show()
            LearnAction.ShowRecognitionError -> Toast.makeText(requireContext(), R.string.pronunciation_recognition_error, Toast.LENGTH_LONG).show()
            LearnAction.ShowHoldHint -> Toast.makeText(requireContext(), R.string.pronunciation_hold_hint, Toast.LENGTH_SHORT).show()
            LearnAction.LoadingAction -> ActivityExtensions.openGoogleSettings(requireActivity(), requireContext().packageName)
        }
    }

    override fun onResume() {
        super.onResume()
        // The exercise's audio plays while it is shown; back from the settings, the microphone is checked again.
        viewModel.onLessonIdChanged(exerciseId)
        viewModel.onSettingsReturned()
    }

    override fun onPause() {
        super.onPause()
        viewModel.cancelRecognition()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!requireActivity().isChangingConfigurations) viewModel.destroy()
    }
}
