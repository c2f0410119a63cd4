package app.di

/**
 * Holds no state, so any instance serves the study plan's providers equally.
 */
class StudyPlanModule {
}
