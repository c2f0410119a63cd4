package app.ui.listeners

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.flow.StateFlow
import studyplan.StudyPlanContents

/** The onboarding's study plan: what the learner will do, and the button that starts it. */
interface StudyPlanView : BaseView, ActionSource<StudyPlanEvent> {
    fun setLessonType(lessonType: LessonType)

    fun observeHeader(): StateFlow<StudyPlanHeader>

    fun observeTitle(): StateFlow<StudyPlanTitle>

    fun observeContents(): StateFlow<StudyPlanContents>

    fun observeState(): StateFlow<StudyPlanState>

    fun observeIsLoading(): StateFlow<Boolean>

    fun onStartStudyButtonClicked()

    /** The plan's lesson screen is closed. */
    fun onActivityResultReceived()

    /** The placement test is closed, with the level it recommends (null: none). */
    fun onPlacementTestLevelResult(level: Int?)
}
