package studyplan

import androidx.annotation.StringRes

/** One step of the study plan: its text. */
data class StudyPlanItem(@StringRes val resId: Int)
