package onboarding

import common.LearningItem

/** A starting level to pick. */
data class LevelItem(val state: SelectableItem.State, val levelValue: LevelValue) : RendaToEvent

/** "I don't know my level": the learner starts from the beginning. */
data class NoLevelItem(val state: SelectableItem.State) : RendaToEvent, LearningItem

/** Opens the first lesson without answering the questions. */
data object OnboardingCtaLesson : RendaToEvent

/** Goes back to the previous page. */
data object OnboardingCtaBack : RendaToEvent

/** A row that only shows a result and takes no tap. */
data object RendaToResult : RendaToEvent
