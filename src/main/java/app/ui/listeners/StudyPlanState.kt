package app.ui.listeners

import androidx.annotation.StringRes
import com.belriria.student.model.core.Language
import studyplan.StudyPlan

/** The plan's footer: a caption and the plan's summary for the language learned (null: not known yet). */
data class StudyPlanState(@StringRes val titleResId: Int, val studyPlan: StudyPlan, val language: Language?)
