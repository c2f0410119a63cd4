package studyplan

import androidx.annotation.StringRes
import com.belriria.student.R

/** A closing summary of a plan, for learners of one target language (null: any other). */
data class StudyPlanSummary(val languageCode: String?, @StringRes val studyPlanSummary: Int)

/**
 * The plans the onboarding shows, by kind of course (as the story intro tells them apart): the
 * steps after the first lesson or placement test, and the summary under them.
 */
enum class StudyPlan(val steps: List<Int>, val studyPlanSummaries: List<StudyPlanSummary>) {
    GENERAL(
        listOf(R.string.study_plan_step_lessons, R.string.study_plan_step_practice, R.string.study_plan_step_chatbot, R.string.study_plan_step_level_up),
        listOf(StudyPlanSummary("en", R.string.study_plan_summary_english), StudyPlanSummary(null, R.string.study_plan_summary_general)),
    ),
    KIDS(
        listOf(R.string.study_plan_step_kids_stories, R.string.study_plan_step_kids_games, R.string.study_plan_step_kids_words),
        listOf(StudyPlanSummary(null, R.string.study_plan_summary_kids)),
    ),
    SPECIAL_ENGLISH_COURSE(
        listOf(R.string.study_plan_step_special_modules, R.string.study_plan_step_practice, R.string.study_plan_step_chatbot, R.string.study_plan_step_exam),
        listOf(StudyPlanSummary(null, R.string.study_plan_summary_special)),
    );

    /** The plan's steps, the first one given by the lesson that opens it. */
    fun toContents(@StringRes firstStep: Int): StudyPlanContents {
        return StudyPlanContents.fromRows((listOf(firstStep) + steps).map { StudyPlanItem(it) })
    }
}
