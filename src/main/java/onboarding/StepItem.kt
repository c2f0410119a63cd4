/*
 * Page headers for the onboarding questionnaire: each subtype fixes the string resource shown as
 * the page's question, and a header is one of the RendaToEvent rows a page lists. CourseStepItem
 * is the only header that takes its title from outside, namely the course's name resource.
 */
package onboarding

import androidx.annotation.StringRes
import com.belriria.student.R

/** The header of a questionnaire page: its question. */
sealed class StepItem(@StringRes val titleResId: Int) : RendaToEvent

/**
 * A data object is a single instance with generated equals and toString, so a header row compares
 * equal to itself across list updates.
 */
data object TargetLanguageStepItem : StepItem(R.string.onboarding_step_target_language)

/**
 * The source-language headers, one per language offered plus the kids course, each with its own
 * fixed question.
 */
data object EnglishSourceStepItem : StepItem(R.string.onboarding_step_source_english)

data object GermanSourceStepItem : StepItem(R.string.onboarding_step_source_german)

data object FrenchSourceStepItem : StepItem(R.string.onboarding_step_source_french)

data object SpanishSourceStepItem : StepItem(R.string.onboarding_step_source_spanish)

data object HungarianSourceStepItem : StepItem(R.string.onboarding_step_source_hungarian)

data object KidsCourseStepItem : StepItem(R.string.onboarding_step_source_kids)

/** The source-language question of a special course, asked under the course's name. */
data class CourseStepItem(@StringRes val courseNameResId: Int) : StepItem(courseNameResId)

/**
 * The level headers, one per target language plus one shared by the special courses.
 */
data object EnglishLevelStepItem : StepItem(R.string.onboarding_step_level_english)

data object GermanLevelStepItem : StepItem(R.string.onboarding_step_level_german)

data object FrenchLevelStepItem : StepItem(R.string.onboarding_step_level_french)

data object SpanishLevelStepItem : StepItem(R.string.onboarding_step_level_spanish)

data object HungarianLevelStepItem : StepItem(R.string.onboarding_step_level_hungarian)

data object SpecialLevelStepItem : StepItem(R.string.onboarding_step_level_special)

/**
 * Headers for choosing a course and its type; like the others they carry nothing beyond their
 * title.
 */
data object CourseChooserStepItem : StepItem(R.string.onboarding_step_course_chooser)

data object CourseTypeStepItem : StepItem(R.string.onboarding_step_course_type)
