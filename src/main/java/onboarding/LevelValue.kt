package onboarding

import common.LearningItem

/** A level the learner can start from, as the server numbers it. */
interface LevelValue : LearningItem {
    val level: Int
}
