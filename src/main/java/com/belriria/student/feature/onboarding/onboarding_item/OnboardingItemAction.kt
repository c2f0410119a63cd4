package com.belriria.student.feature.onboarding.onboarding_item

import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage

/** What a questionnaire page asks its container to do next. */
sealed class OnboardingItemAction {
    data object ItemSelected : OnboardingItemAction()
    data object OpenLesson : OnboardingItemAction()
    data class ShowCourses(val targetLanguage: TargetLanguage) : OnboardingItemAction()
    data class CourseSelected(val targetLanguage: TargetLanguage) : OnboardingItemAction()
    data class SourceLanguageSelected(val sourceLanguage: SourceLanguage) : OnboardingItemAction()
    data class ProceedToLevel(val targetLanguage: TargetLanguage, val sourceLanguage: SourceLanguage) : OnboardingItemAction()

    /** Advanced learners may learn from the target language itself; the page asks first. */
    data object AskLearnFromTargetLanguage : OnboardingItemAction()
    data class OnboardingFinished(val targetLanguage: TargetLanguage) : OnboardingItemAction()
}
