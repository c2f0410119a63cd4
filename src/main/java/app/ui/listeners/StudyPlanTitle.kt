package app.ui.listeners

import androidx.annotation.StringRes

/** The line over the plan; kids courses have none. */
data class StudyPlanTitle(@StringRes val titleResId: Int, val isNotKidsCourse: Boolean)
