package com.belriria.student.feature.onboarding.onboarding_item

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.navigation.actions.LearnFromTargetLanguageAction
import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage

/**
 * Moves the questionnaire on from a page as its view model asks: the next page, the choice dialog
 * or, once the languages and the level are stored, the story intro.
 */
internal fun onNextStep(fragment: OnboardingItemFragment, action: OnboardingItemAction) {
    val navController = fragment.findNavController()
    fun showPage(step: OnboardingItemStep) =
        navController.navigate(R.id.action_onboardingItemFragment_self, OnboardingItemFragmentArgs(step).toBundle())
    fun showStoryIntro(stage: StoryIntroStage) =
        navController.navigate(R.id.action_onboardingItemFragment_to_storyIntroFragment, bundleOf("stage" to stage))
    when (action) {
        // The selection animates the button (the page does it); the source language is stored.
        OnboardingItemAction.ItemSelected, is OnboardingItemAction.SourceLanguageSelected -> Unit
        is OnboardingItemAction.ShowCourses -> showPage(OnboardingItemStep.CourseTypeStep(action.targetLanguage))
        is OnboardingItemAction.CourseSelected -> showPage(OnboardingItemStep.CourseChooserStep(action.targetLanguage))
        is OnboardingItemAction.ProceedToLevel -> showPage(OnboardingItemStep.LanguageLevelStep(action.targetLanguage))
        OnboardingItemAction.AskLearnFromTargetLanguage ->
            navController.navigate(LearnFromTargetLanguageAction(ChoiceType.LearnFromTargetLanguage))
        OnboardingItemAction.OpenLesson -> showStoryIntro(StoryIntroStage.ONBOARDING_LESSON)
        // The language (and course) pages finish with the target language: the source language is
        // asked next. The source page (a kids' course) and the level page finish the questionnaire.
        is OnboardingItemAction.OnboardingFinished -> when (fragment.args.onboardingItem) {
            is OnboardingItemStep.SourceLanguageStep, is OnboardingItemStep.LanguageLevelStep -> showStoryIntro(StoryIntroStage.FIRST)
            else -> showPage(OnboardingItemStep.SourceLanguageStep(action.targetLanguage))
        }
    }
}
