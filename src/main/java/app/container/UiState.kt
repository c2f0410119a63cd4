package app.container

import app.base.BaseView
import app.lesson2.Content
import com.belriria.student.model.core.LessonType
import events.EventChannel
import kotlinx.coroutines.flow.StateFlow

/**
 * The onboarding container's model, shared by the pages it hosts (activity scope): the progress
 * bar over the pages and the toolbar's close button.
 */
interface UiState : BaseView {
    val state: StateFlow<Content>
    val actions: EventChannel<ContainerAction>
    fun setPreviousStep(step: OnboardingStep?)
    fun onCloseClicked()

    /** The story intro shows its own progress on the bar. */
    fun setUiState(content: Content)

    /** The story intro is done: the study plan for the lesson it leads to follows. */
    fun setLessonType(lessonType: LessonType)
}
