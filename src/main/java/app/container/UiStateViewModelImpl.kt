/*
 * Tracks where the onboarding questionnaire stands. Each page reports the step before it, and that
 * sets the progress bar's position out of the OnboardingStep count. The same value decides whether
 * close goes back or leaves. The story intro can overwrite the bar directly and request the study
 * plan through the action channel.
 */
package app.container

import app.base.BaseViewModel
import app.lesson2.Content
import com.belriria.student.model.core.LessonType
import crash.CrashReporter
import events.eventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import user.repository.UserRepository

class UiStateViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(crashlytics, userRepository), UiState {

    private var previousStep: OnboardingStep? = null

    private val _state = MutableStateFlow(Content(1, OnboardingStep.entries.size))

    override val state = _state.asStateFlow()

    override val actions = eventChannel<ContainerAction>(this)

    /** A page tells which page came before it; the page shown is the one after. */
    override fun setPreviousStep(step: OnboardingStep?) {
        previousStep = step
        // A null step gives -1 + 2 = 1, the first page. SOURCE_LANGUAGE (ordinal 3) gives 5, the
        // last of five.
        _state.value = Content((step?.ordinal ?: -1) + 2, OnboardingStep.entries.size)
    }

    override fun onCloseClicked() {
        // previousStep is null before any page reports, and after a report of null.
        actions.send(if (previousStep == null) ContainerAction.Close else ContainerAction.NavigateBack)
    }

    override fun setUiState(content: Content) {
        _state.value = content
    }

    override fun setLessonType(lessonType: LessonType) {
        actions.send(ContainerAction.NavigateToStudyPlan(lessonType))
    }
}
