/*
 * Resolves which target languages and courses a user may learn, and maps language or course codes
 * onto that catalog. availableTargetLanguages builds the catalog from the membership flags and the
 * source language code. findTargetLanguage searches that catalog for a course or a language
 * matching a code. targetLanguageFor feeds it a User's own flags and course id. The remaining
 * helpers build a blank User, look up a source language by code, and derive the kids flag from the
 * user's current target language.
 */
package com.belriria.student.model.user

import com.belriria.student.model.core.Course
import com.belriria.student.model.core.CourseRes
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import levels.ItemModel

const val ZERO = 0

/**
 * Shared English entry holding the general, kids and speaking-training courses plus two specialist
 * parents with ten sub-courses each; both non-member branches of availableTargetLanguages reuse
 * this same instance.
 */
private val ENSPTargetLanguage = TargetLanguage(
    LanguageRes.EN,
    listOf(
        Course(
            CourseRes.EN
        ),
        Course(
            CourseRes.EN_SP,
            listOf(
                Course(CourseRes.EN_SP_BUSINESS),
                Course(CourseRes.EN_SP_MEDICAL),
                Course(CourseRes.EN_SP_LEGAL),
                Course(CourseRes.EN_SP_ACADEMY),
                Course(CourseRes.EN_SP_TOURISM),
                Course(CourseRes.EN_SP_IT),
                Course(CourseRes.EN_SP_TECHNICAL),
                Course(CourseRes.EN_SP_CATERING),
                Course(CourseRes.EN_SP_ENGINEERING),
                Course(CourseRes.EN_SP_VETERINARY),
            )
        ),
        Course(
            CourseRes.EN_KIDS
        ),
        Course(
            CourseRes.EN_SPEAKING_TRAINING
        ),
        Course(
            CourseRes.EN_SP_SPEAKING_TRAINING,
            listOf(
                Course(CourseRes.EN_SP_BUSINESS_SPEAKING_TRAINING),
                Course(CourseRes.EN_SP_MEDICAL_SPEAKING_TRAINING),
                Course(CourseRes.EN_SP_LEGAL_SPEAKING_TRAINING),
                Course(CourseRes.EN_SP_ACADEMY_SPEAKING_TRAINING),
                Course(CourseRes.EN_SP_TOURISM_SPEAKING_TRAINING),
                Course(CourseRes.EN_SP_IT_SPEAKING_TRAINING),
                Course(CourseRes.EN_SP_TECHNICAL_SPEAKING_TRAINING),
                Course(CourseRes.EN_SP_CATERING_SPEAKING_TRAINING),
                Course(CourseRes.EN_SP_ENGINEERING_SPEAKING_TRAINING),
                Course(CourseRes.EN_SP_VETERINARY_SPEAKING_TRAINING),
            )
        ),
    ),
    true
)

/**
 * All flags are false, all strings are empty, and the two leading positional values are 0 and
 * 100.
 */
fun User.Companion.defaultUser(): User = User(
    0L,
    100L,
    isDktMember = false,
    isNeptunMember = false,
    isPublicAdministrationMember = false,
    isClassroomMember = false,
    isOrganizationMember = false,
    email = "",
    fullName = "",
    isPro = false,
    isNeedToShowChangeNameScreen = false,
    currentLevel = 0,
    currentLevelNameDetails = LevelNameDetails(0, displayLevel = "", displayName = ""),
    subscriptionState = SubscriptionState(
        payment = Payment(
            false,
            subscriptionProvider = SubscriptionProvider.BELRIRIA
        ),
        promotion = Promotion(isAvailable = false)
    ),
    targetLanguageCourseId = 0
)

/**
 * Returns null when the code is null or matches no LanguageRes entry; if several entries share a
 * code, the first in declaration order wins.
 */
fun sourceLanguageByCode(code: String?): SourceLanguage? {
    return LanguageRes.entries.find { it.code == code }?.let {
        SourceLanguage(languageRes = it)
    }
}

/**
 * Level is always null here, so the kids shortcut in findTargetLanguage never applies and
 * resolution depends only on the code, course id and three membership flags.
 */
fun User.targetLanguageFor(code: String?): TargetLanguage? {
    return findTargetLanguage(
        isPublicAdministrationMember,
        isDktMember,
        isNeptunMember,
        code,
        targetLanguageCourseId,
        null
    )
}

/**
 * Resolution order: kids shortcut, then null code gives null, then a course matching both code and
 * course id, then a language whose parent code matches, otherwise an exception.
 */
fun findTargetLanguage(
    isPublicAdministrationMember: Boolean,
    isDktMember: Boolean,
    isNeptunMember: Boolean,
    targetLanguageCode: String?,
    targetLanguageCourseId: Int,
    level: Int?
): TargetLanguage? {
    // Runs before the null-code check and ignores the course id and membership flags, returning
    // English with no course list and the kids course as learnedCourse.
    if (level == ItemModel.LEVEL_MINUS_1.level && targetLanguageCode == LanguageRes.EN.code) {
        return TargetLanguage(
            parentLanguageRes = LanguageRes.EN,
            courses = listOf(),
            isEnabled = true,
            learnedCourse = Course(
                CourseRes.EN_KIDS
            )
        )
    }

    return targetLanguageCode?.let {
        availableTargetLanguages(
            "",
            isPublicAdministrationMember,
            isDktMember,
            isNeptunMember
        ).let { list ->
            val course = list.flatMap { it.courses.flatMap { course -> listOf(course) + (course.subCourses ?: listOf()) } }
                .find { it.courseRes.code == targetLanguageCode && it.courseRes.courseId == targetLanguageCourseId }
            // A matching course decides the language on its own; no language holding it means no result
            if (course != null) {
                // Containment is tested with Course equality against top-level courses and their
                // direct sub-courses; the returned copy keeps the catalog's course list and only
                // sets learnedCourse.
                return list.find { it.courses.any { c -> c == course || c.subCourses?.contains(course) == true } }?.copy(
                    learnedCourse = course
                )
            }
            // Reached only for a non-null code with no course match on both code and id, so an
            // unknown code throws IllegalArgumentException rather than returning null.
            list.find { it.parentLanguageRes.code == targetLanguageCode }
                ?: throw IllegalArgumentException("Can't find target language for this language or course code: $targetLanguageCode")
        }
    }
}

/**
 * Public administration membership is checked first and overrides the other flags; a DKT member
 * who is also a Neptun member falls through to the general catalog.
 */
fun availableTargetLanguages(
    currentSourceLanguageCode: String,
    isPublicAdministrationMember: Boolean,
    isDktMember: Boolean,
    isNeptunMember: Boolean
): List<TargetLanguage> {
    if (isPublicAdministrationMember) {
        // Adds the EN_PA course between the general and specialist English courses and offers no
        // Hungarian target.
        return listOf(
            TargetLanguage(
                LanguageRes.EN,
                listOf(
                    Course(CourseRes.EN),
                    Course(CourseRes.EN_PA),
                    Course(
                        CourseRes.EN_SP,
                        listOf(
                            Course(CourseRes.EN_SP_BUSINESS),
                            Course(CourseRes.EN_SP_MEDICAL),
                            Course(CourseRes.EN_SP_LEGAL),
                            Course(CourseRes.EN_SP_ACADEMY),
                            Course(CourseRes.EN_SP_TOURISM),
                            Course(CourseRes.EN_SP_IT),
                            Course(CourseRes.EN_SP_TECHNICAL),
                            Course(CourseRes.EN_SP_CATERING),
                            Course(CourseRes.EN_SP_ENGINEERING),
                            Course(CourseRes.EN_SP_VETERINARY),
                        )
                    ),
                    Course(CourseRes.EN_KIDS),
                    Course(CourseRes.EN_SPEAKING_TRAINING),
                    Course(
                        CourseRes.EN_SP_SPEAKING_TRAINING,
                        listOf(
                            Course(CourseRes.EN_SP_BUSINESS_SPEAKING_TRAINING),
                            Course(CourseRes.EN_SP_MEDICAL_SPEAKING_TRAINING),
                            Course(CourseRes.EN_SP_LEGAL_SPEAKING_TRAINING),
                            Course(CourseRes.EN_SP_ACADEMY_SPEAKING_TRAINING),
                            Course(CourseRes.EN_SP_TOURISM_SPEAKING_TRAINING),
                            Course(CourseRes.EN_SP_IT_SPEAKING_TRAINING),
                            Course(CourseRes.EN_SP_TECHNICAL_SPEAKING_TRAINING),
                            Course(CourseRes.EN_SP_CATERING_SPEAKING_TRAINING),
                            Course(CourseRes.EN_SP_ENGINEERING_SPEAKING_TRAINING),
                            Course(CourseRes.EN_SP_VETERINARY_SPEAKING_TRAINING),
                        )
                    )
                ),
                true
            ),
            TargetLanguage(LanguageRes.DE, listOf(), true),
            TargetLanguage(LanguageRes.ES, listOf(), true),
            TargetLanguage(LanguageRes.FR, listOf(), true)
        )
    } else if (isDktMember && !isNeptunMember) {
        // English here has only three flat courses, so specialist course codes cannot match for
        // these users and fall back to a language-code lookup.
        return listOf(
            TargetLanguage(
                LanguageRes.EN,
                listOf(
                    Course(CourseRes.EN),
                    Course(CourseRes.EN_KIDS),
                    Course(CourseRes.EN_SPEAKING_TRAINING)
                ),
                true
            ),
            TargetLanguage(LanguageRes.DE, listOf(), true),
            TargetLanguage(LanguageRes.ES, listOf(), true),
            TargetLanguage(LanguageRes.FR, listOf(), true),
            TargetLanguage(LanguageRes.HU, listOf(), true)
        )
    } else {
        // Both lists hold the same five languages; a Hungarian source code only moves German up to
        // follow English, giving EN, DE, ES, FR, HU instead of EN, ES, FR, DE, HU.
        if (currentSourceLanguageCode == LanguageRes.HU.code)
            return listOf(
                ENSPTargetLanguage,
                TargetLanguage(LanguageRes.DE, listOf(), true),
                TargetLanguage(LanguageRes.ES, listOf(), true),
                TargetLanguage(LanguageRes.FR, listOf(), true),
                TargetLanguage(LanguageRes.HU, listOf(), true)
            )
        else
            return listOf(
                ENSPTargetLanguage,
                TargetLanguage(LanguageRes.ES, listOf(), true),
                TargetLanguage(LanguageRes.FR, listOf(), true),
                TargetLanguage(LanguageRes.DE, listOf(), true),
                TargetLanguage(LanguageRes.HU, listOf(), true),
            )
    }
}

/**
 * A null target language counts as not kids, since the comparison with true fails on null.
 */
val User.isKidsUser: Boolean
    get() = targetLanguage?.isKidsCourse == true
