package app.ui.listeners

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments

/** What the study plan asks of its screen. */
sealed class StudyPlanEvent {
    /** The onboarding sales offer, before the plan's lesson. */
    data object Shop : StudyPlanEvent()

    data class StartOnboardingLesson(val lessonArguments: LessonArguments) : StudyPlanEvent()

    data class StartPlacementTest(val lessonArguments: LessonArguments) : StudyPlanEvent()

    /** The plan's lesson is behind the learner: on to the app (the dashboard, or the timer gift). */
    data object NavigateToMain : StudyPlanEvent()
}
