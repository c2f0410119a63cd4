package app.container

import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemStep

/** The questionnaire's pages in the order the container's progress bar counts them. */
enum class OnboardingStep {
    TARGET_LANGUAGE,
    COURSE_TYPE,
    COURSE_CHOOSER,
    SOURCE_LANGUAGE,
    LANGUAGE_LEVEL;

    /** The page before this one; the first page has none, and closing it leaves the questionnaire. */
    fun previous(): OnboardingStep? = entries.getOrNull(ordinal - 1)

    companion object {
        fun from(step: OnboardingItemStep): OnboardingStep = when (step) {
            OnboardingItemStep.TargetLanguageStep -> TARGET_LANGUAGE
            is OnboardingItemStep.CourseTypeStep -> COURSE_TYPE
            is OnboardingItemStep.CourseChooserStep -> COURSE_CHOOSER
            is OnboardingItemStep.SourceLanguageStep -> SOURCE_LANGUAGE
            is OnboardingItemStep.LanguageLevelStep -> LANGUAGE_LEVEL
        }
    }
}
