/*
 * Shows a timer gift screen that reacts to two streams from the injected view model: state sets
 * the card's lesson type, subtitle, rays and gift box, and actions run one-off animations or leave
 * the screen. The minutes from the navigation arguments seed the view model once in onCreate. The
 * same arguments drive a coroutine that counts the displayed timer value upward after a
 * FreeTimeCountUp action. Animation callbacks and the counter reach views through the nullable
 * currentBinding, so they do nothing once the view is gone, and releaseAnimations stops everything
 * before the binding is cleared.
 */
package com.belriria.student.feature.timer.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.animation.AnimationActions
import app.animation.AnimationCallbacks
import app.databinding.LessonCardBinding
import flows.launchInViewLifecycle as launchOnViewLifecycle
import app.overlay.addBackPressedCallback
import app.overlay.applyBottomPaddingInset
import app.timer.offers.TimerOffer
import com.belriria.student.architecture.base.BaseFragment
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timer.gift.TimerGiftFragmentArgs
import timer.gift.TimerGiftState
import timer.gift.TimerGiftViewModel
import timer.gift.TimerGiftAction
import extensions.ActivityExtensions

class TimerGiftFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: TimerGiftViewModel

    @Inject
    lateinit var animationRunner: AnimationActions
    /**
     * Non-null only from onCreateView to onDestroyView; code that may run later, such as animation
     * end callbacks, reads it with safe calls instead of the binding getter.
     */
    private var currentBinding: LessonCardBinding? = null
    private var countUpJob: Job? = null

    private val binding: LessonCardBinding
        get() = currentBinding!!

    private val args: TimerGiftFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().addBackPressedCallback()

        // Seeds the view model only on first creation; when the fragment is recreated from saved
        // state the call is skipped, so the minutes are not set again.
        if (savedInstanceState == null) {
            viewModel.setMinutes(args.freeMinutes, args.bonusMinutes)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        currentBinding = LessonCardBinding.inflate(
            inflater,
            container,
            false,
        )
        currentBinding!!.setLesson(viewModel)
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        currentBinding!!.favorite = true
        // Filled from the current state so the card has content before the state collector below
        // delivers its first value.
        currentBinding!!.lessonType = viewModel.state.value
        currentBinding!!.subtitle = viewModel.state.value.timerValue
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before the binding is cleared, because releaseAnimations reaches the views
        // through currentBinding and would skip them once it is null.
        releaseAnimations()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButtonsView.applyBottomPaddingInset()

        animationRunner.animateReset(binding.timerPill)
        launchOnViewLifecycle {
            viewModel.state.collect { timerGiftState ->
                binding.setLessonType(timerGiftState)
                binding.setSubtitle(timerGiftState.timerValue)

                // The state's type picks the look: free time hides the rays and the gift box, a
                // gift shows the rays and fades the box in, and a bonus shows the rays without the
                // box.
                when (timerGiftState) {
                    is TimerOffer.FreeTimeOffer -> {
                        binding.raysView.alpha = HIDDEN_ALPHA
                        binding.giftBox.isVisible = false
                    }

                    is TimerOffer.GiftOffer -> {
                        binding.raysView.alpha = RAYS_VISIBLE_ALPHA
                        binding.raysView.playAnimation()
                        binding.giftBox.isVisible = true

                        animationRunner.fadeInWithoutListener(binding.giftBox)
                    }

                    is TimerOffer.BonusOffer -> {
                        binding.raysView.alpha = RAYS_VISIBLE_ALPHA
                        binding.raysView.playAnimation()
                        binding.giftBox.isVisible = false
                    }
                }
            }
        }

        launchOnViewLifecycle {
            viewModel.actions.collect { action ->
                when (action) {
                    is TimerGiftState.FreeTimeCountUp -> {
                        // Title and description flip out and come back showing the offer carried
                        // by the action.
                        hideContent(action.offer)
                        animationRunner.clearAnimation(binding.giftBox)
                        animationRunner.animateExit(binding.giftBoxBase, AnimationCallbacks())
                        // When the lid slide ends, the gift box is hidden, unless the view was
                        // destroyed while the slide ran.
                        animationRunner.animateSlide(
                            target = binding.giftBoxLid,
                            listener = AnimationCallbacks(
                                onEnd = {
                                    currentBinding?.giftBox?.isVisible = false
                                },
                            ),
                        )

                        // Counts the timer value up from the free minutes to free plus bonus minutes.
                        val startMinutes = args.freeMinutes
                        val targetMinutes = args.freeMinutes + args.bonusMinutes
                        // With 5 free and 3 bonus minutes, the text reads +6 after 340 ms, then +7
                        // and +8 at 95 ms steps; with 0 bonus minutes the loop never runs and the
                        // text is left as it was. The job runs in the view lifecycle scope, so it
                        // also ends when the view is destroyed.
                        countUpJob = viewLifecycleOwner.lifecycleScope.launch {
                            var current = startMinutes

                            delay(BONUS_COUNT_START_DELAY_MS)

                            while (current < targetMinutes) {
                                current++
                                currentBinding?.timerValue?.text = "+$current"
                                delay(BONUS_COUNT_INTERVAL_MS)
                            }
                        }
                    }

                    is TimerGiftState.OpenGift -> {
                        binding.raysView.playAnimation()
                        animationRunner.fadeAlpha(binding.raysView, RAYS_VISIBLE_ALPHA)
                        binding.giftBox.isVisible = true

                        // When the enter animation ends, the box is faded in again, but only if
                        // the view still exists.
                        animationRunner.animateEnter(
                            binding.giftBox,
                            AnimationCallbacks(
                                onEnd = {
                                    currentBinding?.let {
                                        animationRunner.fadeInWithoutListener(it.giftBox)
                                    }
                                },
                            ),
                        )
                    }

                    // Close leaves this screen by opening the dashboard through the activity, with
                    // null as the second argument.
                    TimerGiftAction.Close -> ActivityExtensions.openDashboard(requireActivity(), null)
                }
            }
        }
    }

    /**
     * Runs in two stages: the button label fades out while title and description flip; when the
     * title flip ends, the card takes the given offer's lesson type, both texts slide in from the
     * left and the label fades back to full alpha. The description flip has empty callbacks, so
     * only the title flip times the second stage.
     */
    private fun hideContent(
        offer: TimerOffer,
    ) {
        animationRunner.fadeAlpha(binding.header.buttonLabel, HIDDEN_ALPHA)
        animationRunner.animateFlip(binding.description, AnimationCallbacks())
        animationRunner.animateFlip(
            target = binding.title,
            listener = AnimationCallbacks(
                onEnd = {
                    currentBinding?.let {
                        it.setLessonType(offer)
                        animationRunner.animateSlideLeft(
                            target = it.title,
                            listener = AnimationCallbacks(),
                        )
                        animationRunner.animateSlideLeft(
                            target = it.description,
                            listener = AnimationCallbacks(),
                        )
                        animationRunner.fadeAlpha(it.header.buttonLabel, VISIBLE_ALPHA)
                    }
                },
            ),
        )
    }

    /**
     * Cancels the count-up first, then stops the rays and animation views and clears the runner's
     * animations on each view this fragment animates; with no binding, only the job is cancelled.
     */
    private fun releaseAnimations() {
        countUpJob?.cancel()
        currentBinding?.apply {
            raysView.cancelAnimation()
            animation.cancelAnimation()
            animationRunner.clearAnimation(timerPill)
            animationRunner.clearAnimation(timerValue)
            animationRunner.clearAnimation(title)
            animationRunner.clearAnimation(description)
            animationRunner.clearAnimation(giftBox)
            animationRunner.clearAnimation(giftBoxLid)
            animationRunner.clearAnimation(giftBoxBase)
        }
    }

    companion object {

        private const val VISIBLE_ALPHA = 1f
        private const val HIDDEN_ALPHA = 0f
        private const val RAYS_VISIBLE_ALPHA = 0.65f
        private const val PILL_PULSE_SCALE = 1.05f
        /**
         * Pause before the first count step, then the gap between steps, in milliseconds.
         */
        private const val BONUS_COUNT_START_DELAY_MS = 340L
        private const val BONUS_COUNT_INTERVAL_MS = 95L
    }
}
