/*
 * Shows the lesson result summary screen and runs its staged reveal animation. onCreate passes the
 * navigation arguments to the injected view model and listens for the leave-review result.
 * onCreateView and onDestroyView own the view binding that every other method reads. onViewCreated
 * links the view model's state to the no-connection overlay and drop-down notifications, and
 * collects its events, each of which calls animateTitle. That method reveals the title, then the
 * sections chosen by the ResultAppearance, then an indicator icon from findIndicatorView, whose
 * animation end is reported back to the view model.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import app.animation.AnimationActions
import app.animation.AnimationCallbacks
import app.animation.AnimationLauncher
import audioplayer.AudioPlayer
import com.belriria.student.architecture.base.BaseFragment
import databinding.FragmentLessonResultSummaryBinding
import javax.inject.Inject
import app.drarinex.evaluation.LessonResultSummaryFragmentArgs
import app.drarinex.evaluation.LessonResultSummaryContract as LessonResultSummaryViewModel
import app.drarinex.evaluation.ResultAppearance
import app.drarinex.evaluation.subscribeToActions
import flows.launchInViewLifecycle as launchOnViewLifecycle
import app.overlay.applyBottomInsetListener
import app.overlay.applyBottomPaddingInset
import app.overlay.setLightStatusBar
import app.overlay.subscribeToDropDownActions
import app.overlay.subscribeToShowOverlayViews

open class LessonResultSummaryFragment : BaseFragment() {

    /**
     * Injected, and overriding BaseFragment's view model; the same object is the binding's
     * contract and the view model given to subscribeToDropDownActions.
     */
    @Inject override lateinit var viewModel: LessonResultSummaryViewModel

    @Inject lateinit var animationRunner: AnimationActions
    @Inject lateinit var suspendedAnimationRunner: AnimationLauncher
    @Inject lateinit var audioPlayer: AudioPlayer

    /**
     * Read lazily from the fragment's arguments, so its first access is in onCreate, when the
     * arguments are already attached.
     */
    private val args: LessonResultSummaryFragmentArgs by navArgs()

    private var currentBinding: FragmentLessonResultSummaryBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException, and this includes animation callbacks that run after the view is gone.
     */
    val binding: FragmentLessonResultSummaryBinding get() = currentBinding!!

    var sessionSourceId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, including when the fragment is recreated, so initialize can
        // receive the same arguments more than once.
        viewModel.initialize(
            lessonId = args.lessonId,
            lastEvaluatedEntry = args.lessonResultSummaryArgs,
            streak = args.streak,
        )

        // Fires when another fragment sets a result under this key, telling the view model the
        // user has come back from the review flow.
        setFragmentResultListener(
            "LEAVE_REVIEW_RESULT_KEY"
        ) { _, _ ->
            viewModel.onUserReturnedFromLeaveReviewFlow()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireActivity().setLightStatusBar()

        currentBinding = FragmentLessonResultSummaryBinding.inflate(inflater, container, false)
            .apply {
                // Data-binding expressions then observe the view model with the view's lifecycle
                // rather than the fragment's, which outlives the view.
                lifecycleOwner = viewLifecycleOwner
                contract = viewModel
                showBackButton = false
            }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is released here, and any later binding
        // access throws.
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each event starts a new reveal chain on the title, using the appearance that the event
        // carries.
        launchOnViewLifecycle {
            viewModel.observeEvents().collect { resultAppearance ->
                animateTitle(resultAppearance = resultAppearance)
            }
        }
        subscribeToShowOverlayViews(
            stateFlow = viewModel.observeState(),
            view = binding.includedlayoutNoConnection.root,
            animationRunner = suspendedAnimationRunner
        )

        subscribeToDropDownActions(
            viewModel = viewModel,
            notificationHudContainer = binding.notificationHudContainer,
            animationRunner = animationRunner, false, null
        )

        binding.notificationHudContainer.applyBottomInsetListener()
        binding.actionButtonsView.applyBottomPaddingInset()
        launchOnViewLifecycle { subscribeToActions(this@LessonResultSummaryFragment) }
    }

    /**
     * Chains the animations: the title's end starts the section reveals, and the last section's
     * end starts the indicator. Each reveal sets alpha to 1 in onStart, so a view becomes visible
     * only when its own animation begins.
     */
    internal fun animateTitle(resultAppearance: ResultAppearance) {
        animationRunner.animateReveal(
            target = binding.titleTextView,
            callbacks = AnimationCallbacks(
                onStart = { binding.titleTextView.alpha = 1f },
                onEnd = {
                    val targetsToAnimate = when (resultAppearance) {
                        // As an expression, this when must cover every ResultAppearance, so adding
                        // a value to the enum fails to compile until a branch lists its sections.
                        ResultAppearance.SUBTITLE_WITHOUT_GOALS_WITH_STARS,
                        ResultAppearance.SUBTITLE_WITH_GOALS_AND_STARS ->
                            listOf(binding.layoutStars)

                        ResultAppearance.CORRECT_ANSWERS_WITH_STARS,
                        ResultAppearance.CORRECT_ANSWERS_WITHOUT_STARS ->
                            listOf(binding.layoutCorrectAnswer)

                        ResultAppearance.PLACEMENT_TEST ->
                            listOf(binding.layoutStars, binding.layoutCorrectAnswer)

                        ResultAppearance.PA_EXAM ->
                            listOf(binding.layoutCorrectAnswer, binding.layoutPointMap)
                    }

                    targetsToAnimate.forEachIndexed { index, view ->
                        animationRunner.animateReveal(
                            target = view,
                            callbacks = AnimationCallbacks(
                                onStart = { view.alpha = 1f },
                                onEnd = {
                                    if (index == targetsToAnimate.lastIndex) {
                                        // Index here is the list's lastIndex. For the two-section
                                        // cases (PLACEMENT_TEST, PA_EXAM) it is 1, giving
                                        // lottieErrorIcon. For single-section cases it is 0,
                                        // giving null, so no indicator animates and
                                        // onLayoutAnimationEnd is not called from here.
                                        val indicatorView = findIndicatorView(index)

                                        indicatorView?.run {
                                            // onStart makes the icon visible before the scale and
                                            // fade, and onEnd tells the view model the layout
                                            // animation has finished.
                                            animationRunner.scaleAndFadeIn(
                                                target = this,
                                                callbacks = AnimationCallbacks(
                                                    onStart = { visibility = View.VISIBLE },
                                                    onEnd = viewModel::onLayoutAnimationEnd,
                                                )
                                            )
                                        }
                                    }
                                },
                            )
                        )
                    }
                },
            )
        )
    }

    // Maps a summary item index to its indicator animation view
    internal fun findIndicatorView(index: Int) = when (index) {
        1 -> binding.lottieErrorIcon
        2 -> binding.lottieBackSlashIcon
        3 -> binding.lottiePaMasteryIcon
        else -> null
    }

}
