package com.belriria.student.feature.onboarding.story_intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import app.container.UiState
import app.databinding.BaseStoryIntroBinding
import app.onboarding.storyintro.StoryIntroFragmentArgs
import app.onboarding.storyintro.StoryIntroView
import app.onboarding.storyintro.SubscribeToActionsCoroutine
import app.onboarding.storyintro.SubscribeToStageSubtitleCoroutine
import app.onboarding.storyintro.SubscribeToStageTitleCoroutine
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import flows.launchInViewLifecycle

/**
 * A page of the story intro, inside the onboarding container: the stage's art and text, and the
 * button that opens the next page or, after the last, hands the chosen lesson to the container.
 */
class StoryIntroFragment : BaseFragment() {

    override lateinit var viewModel: StoryIntroView

    /** The onboarding container's model: the progress bar and the way on to the study plan. */
    lateinit var sharedViewModel: UiState

    val args by navArgs<StoryIntroFragmentArgs>()

    private var currentBinding: BaseStoryIntroBinding? = null

    // Only valid between onCreateView and onDestroyView.
    val binding: BaseStoryIntroBinding
        get() = currentBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.showStage(args.stage)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_story_intro, container, false)
        binding.setStoryViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInViewLifecycle { SubscribeToActionsCoroutine(this@StoryIntroFragment).run() }
        launchInViewLifecycle { SubscribeToStageTitleCoroutine(this@StoryIntroFragment).run() }
        launchInViewLifecycle { SubscribeToStageSubtitleCoroutine(this@StoryIntroFragment).run() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
