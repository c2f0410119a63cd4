package app.ui.listeners

import androidx.annotation.StringRes
import levels.ItemModel

/** The plan's head: the learner's level (its icon and name) under a caption. */
data class StudyPlanHeader(@StringRes val titleResId: Int, val titleText: String?, val languageLevel: ItemModel?)
