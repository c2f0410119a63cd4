/*
 * A sealed, parcelable list of questionnaire pages that is passed in bundles from page to page.
 * Data objects and data classes give value equality, so two steps of the same kind for the same
 * language compare equal.
 */
package com.belriria.student.feature.onboarding.onboarding_item

import android.os.Parcelable
import com.belriria.student.model.core.TargetLanguage
import kotlinx.parcelize.Parcelize

/** A page of the onboarding questionnaire; all but the first know the chosen target language. */
sealed class OnboardingItemStep : Parcelable {
    /**
     * This step is an object with no language: it is the page where the target language is not
     * chosen yet.
     */
    @Parcelize
    data object TargetLanguageStep : OnboardingItemStep()

    @Parcelize
    data class CourseTypeStep(val selectedTargetLanguage: TargetLanguage) : OnboardingItemStep()

    @Parcelize
    data class CourseChooserStep(val selectedTargetLanguage: TargetLanguage) : OnboardingItemStep()

    @Parcelize
    data class SourceLanguageStep(val selectedTargetLanguage: TargetLanguage) : OnboardingItemStep()

    @Parcelize
    data class LanguageLevelStep(val selectedTargetLanguage: TargetLanguage) : OnboardingItemStep()
}
