/*
 * Helpers that map a target language or course to the source languages offered for it, order those
 * languages for display, and map target languages to onboarding analytics events. Codes are
 * matched in a fixed order. Unmatched codes give an empty source list, but make the analytics
 * mapping throw.
 */
package com.belriria.student.model.core

import resources.ResourceProvider
import analytics2.AnalyticsEvent

/**
 * Both the course id and the code must match. Returns null when no entry matches both, and then
 * the ESP branch below is skipped.
 */
fun findCourseRes(courseId: Int, code: String?): CourseRes? = CourseRes.entries.find {
    it.code == code && it.courseId == courseId
}

/**
 * Branches are checked top to bottom, so EN_KIDS and EN_SPEAKING_TRAINING reuse the English list.
 */
fun TargetLanguage.getSourceLanguages(): List<SourceLanguage> = when {
    code == LanguageRes.EN.code -> LanguageRes.sourceLanguagesForEN
    code == LanguageRes.DE.code -> LanguageRes.sourceLanguagesForDE
    code == LanguageRes.ES.code -> LanguageRes.sourceLanguagesForES
    code == LanguageRes.FR.code -> LanguageRes.sourceLanguagesForFR
    code == LanguageRes.HU.code -> LanguageRes.sourceLanguagesForHU
    code == CourseRes.EN_PA.code -> LanguageRes.sourceLanguagesForEN_PA
    code == CourseRes.EN_KIDS.code -> LanguageRes.sourceLanguagesForEN
    code == CourseRes.EN_SPEAKING_TRAINING.code -> LanguageRes.sourceLanguagesForEN
    // The lookup by course id and code is only reached when none of the fixed codes above matched.
    findCourseRes(courseId, code)?.isEspCourse == true -> LanguageRes.sourceLanguagesForESP
    else -> null
}?.map { SourceLanguage(it) } ?: emptyList()

// Sorted by name; English, then the system language, then the given language are moved to the front
fun List<SourceLanguage>.sortSourceLanguages(
    resourceProvider: ResourceProvider,
    firstLanguageRes: LanguageRes?,
    systemLanguageRes: LanguageRes
): List<SourceLanguage> = sortedWith { o1, o2 ->
    compareValues(
        resourceProvider.getString(o1.languageRes.originalNameResId),
        resourceProvider.getString(o2.languageRes.originalNameResId)
    )
}.sortedWith { o1, o2 ->
    compareValues(o2.languageRes == LanguageRes.EN, o1.languageRes == LanguageRes.EN)
}.sortedWith { o1, o2 ->
    compareValues(o2.languageRes == systemLanguageRes, o1.languageRes == systemLanguageRes)
}.sortedWith { o1, o2 ->
    compareValues(o2.languageRes == firstLanguageRes, o1.languageRes == firstLanguageRes)
}

/**
 * Only the five base language codes are mapped. Any course code reaches error(), which throws
 * IllegalStateException, so callers must not pass course-based targets.
 */
fun TargetLanguage.toOnboardingAnalyticsLanguage(): AnalyticsEvent = when(code) {
    LanguageRes.EN.code -> AnalyticsEvent.OnboardingEnglish
    LanguageRes.DE.code -> AnalyticsEvent.OnboardingGerman
    LanguageRes.ES.code -> AnalyticsEvent.OnboardingSpanish
    LanguageRes.FR.code -> AnalyticsEvent.OnboardingFrench
    LanguageRes.HU.code -> AnalyticsEvent.OnboardingHungarian
    else -> error("Courses are not supported in onboarding language analytics event yet")
}
