package common

/**
 * Something the learner can pick while setting up learning: a language, a course or a level.
 */
interface LearningItem
