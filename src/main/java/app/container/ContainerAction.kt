package app.container

import com.belriria.student.model.core.LessonType

/** What the onboarding container's toolbar asks of the container. */
sealed class ContainerAction {
    /** Back to the page before. */
    data object NavigateBack : ContainerAction()

    /** Out of the questionnaire, back to the Welcome screen. */
    data object Close : ContainerAction()

    /** The story intro is done: on to the study plan of the lesson it chose. */
    data class NavigateToStudyPlan(val lessonType: LessonType) : ContainerAction()
}
