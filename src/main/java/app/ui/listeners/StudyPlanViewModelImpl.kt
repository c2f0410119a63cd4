/*
 * Drives the onboarding study plan screen. It exposes four StateFlows built from the learner's
 * results (header, title, contents and footer), a loading flag, and one-off StudyPlanEvent values
 * on actions. Each derived flow starts from a default and changes once a user arrives; contents
 * also follows setLessonType. The start button chooses between the onboarding offer and the plan's
 * first lesson. A placement test result saves a level before NavigateToMain is sent.
 */
package app.ui.listeners

import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.CourseRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.User
import crash.CrashReporter
import eventbus.EventBus
import events.EventChannel
import events.eventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import levels.ItemModel
import resources.ResourceProvider
import studyplan.StudyPlan
import studyplan.StudyPlanContents
import subscription.PurchaseManager
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.Vibrator2

class StudyPlanViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val purchaseManager: PurchaseManager,
    private val analytics: SettingsStore,
    private val resources: ResourceProvider,
    eventBus: EventBus,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository), StudyPlanView {

    override val actions: EventChannel<StudyPlanEvent> = eventChannel(this)

    /** The sender of the plan's events (the merged callbacks send through it). */
    fun getActionSender(): EventChannel<StudyPlanEvent> = actions

    /**
     * Starts as the onboarding lesson. setLessonType changes both the contents' step text and
     * lessonEvent's choice between lesson and placement test.
     */
    private val lessonType = MutableStateFlow(LessonType.ONBOARDING_LESSON)

    /**
     * True only while a start decision is running; it also blocks repeat taps.
     */
    private val isLoading = MutableStateFlow(false)

    /**
     * Null values are dropped, so the derived flows keep their defaults until a user arrives.
     */
    private val user = userRepository.getLearningResults(100L).filterNotNull()

    /** Told apart as the story intro does: the kids level first, then a special course. */
    private fun User.studyPlan(): StudyPlan = when {
        // Checked first, so a learner at LEVEL_MINUS_1 gets KIDS whatever their course.
        currentLevel == ItemModel.LEVEL_MINUS_1.level -> StudyPlan.KIDS
        // A special course counts as SPECIAL_ENGLISH_COURSE unless it is EN_SPEAKING_TRAINING,
        // which falls to GENERAL. A null target language also gives GENERAL.
        targetLanguage?.isSpecialCourse == true &&
                targetLanguage.learnedCourse?.courseRes != CourseRes.EN_SPEAKING_TRAINING -> StudyPlan.SPECIAL_ENGLISH_COURSE
        else -> StudyPlan.GENERAL
    }

    /**
     * Until a user arrives, the header shows its caption with no level text and no icon.
     */
    private val header = user.map {
        val level = it.currentLevelNameDetails
        StudyPlanHeader(R.string.study_plan_level, resources.getString(R.string.study_plan_level_name, level.displayLevel, level.displayName), ItemModel.findByLevel(it.currentLevel))
    }.stateIn(viewModelScope, sharingStarted(), StudyPlanHeader(R.string.study_plan_level, null, null))

    private val title = user.map {
        // isNotKidsCourse is false only for the kids plan. The default before any user is true, so
        // the line shows.
        StudyPlanTitle(R.string.study_plan_title, it.studyPlan() != StudyPlan.KIDS)
    }.stateIn(viewModelScope, sharingStarted(), StudyPlanTitle(R.string.study_plan_title, true))

    /**
     * Recomputed when the user or the lesson type changes. PLACEMENT_TEST gets the placement step
     * text; every other type gets the first-lesson text.
     */
    private val contents = combine(user, lessonType) { user, type ->
        user.studyPlan().toContents(
            if (type == LessonType.PLACEMENT_TEST) R.string.study_plan_step_placement_test else R.string.study_plan_step_first_lesson
        )
    }.stateIn(viewModelScope, sharingStarted(), StudyPlan.GENERAL.toContents(R.string.study_plan_step_first_lesson))

    /**
     * The footer's language stays null until a user arrives.
     */
    private val state = user.map { user ->
        StudyPlanState(R.string.study_plan_summary_title, user.studyPlan(), user.targetLanguage)
    }.stateIn(viewModelScope, sharingStarted(), StudyPlanState(R.string.study_plan_summary_title, StudyPlan.GENERAL, null))

    override fun setLessonType(lessonType: LessonType) {
        this.lessonType.value = lessonType
    }

    override fun observeHeader(): StateFlow<StudyPlanHeader> = header

    override fun observeTitle(): StateFlow<StudyPlanTitle> = title

    override fun observeContents(): StateFlow<StudyPlanContents> = contents

    override fun observeState(): StateFlow<StudyPlanState> = state

    override fun observeIsLoading(): StateFlow<Boolean> = isLoading.asStateFlow()

    /**
     * A Pro learner starts the plan's lesson at once; anyone else sees the onboarding offer first
     * while the server has one for the course (and when the offer can't be asked for).
     */
    override fun onStartStudyButtonClicked() {
        // A tap during a running decision is ignored, so each decision sends one event.
        if (isLoading.value) return
        vibrator.vibrate(ClickVibration)
        isLoading.value = true
        viewModelScope.launch {
            val event = try {
                // Reads the cached user rather than the user flow behind the derived states.
                val user = userRepository.getCachedUser()
                // Learners on the special English course are checked against ESP_ONBOARDING;
                // everyone else against ONBOARDING.
                val position = if (user.studyPlan() == StudyPlan.SPECIAL_ENGLISH_COURSE) SalesPosition.ESP_ONBOARDING else SalesPosition.ONBOARDING
                // Because of &&, sales info is fetched only for non-Pro learners. A non-Pro
                // learner whose offer is disabled goes to lessonEvent, as does any Pro learner.
                if (!user.isPro && purchaseManager.getSalesInfo(position).enabled) StudyPlanEvent.Shop else lessonEvent(user)
            } catch (e: Exception) {
                // A failure in either the cached user or the sales info is recorded under this key
                // and leads to the offer.
                crashlytics.recordException(e, "studyPlanSalesInfo")
                StudyPlanEvent.Shop
            } finally {
                // Clears the flag on success and on failure, before the event is sent.
                isLoading.value = false
            }
            actions.send(event)
        }
    }

    /** The plan's first lesson: the placement test, or the server's onboarding lesson (without one, on to the app). */
    private fun lessonEvent(user: User): StudyPlanEvent {
        // Reads the current lessonType, so a change made after the tap still counts.
        if (lessonType.value == LessonType.PLACEMENT_TEST) {
            return StudyPlanEvent.StartPlacementTest(LessonArguments(lessonType = LessonType.PLACEMENT_TEST))
        }
        val lessonId = user.onboardingLessonId ?: return StudyPlanEvent.NavigateToMain
        return StudyPlanEvent.StartOnboardingLesson(LessonArguments(lessonId = lessonId, lessonType = LessonType.ONBOARDING_LESSON))
    }

    override fun onActivityResultReceived() {
        // Any return from the lesson screen moves on to the app, whatever the lesson's outcome.
        actions.send(StudyPlanEvent.NavigateToMain)
    }

    /** The recommended level becomes the learner's before the app goes on; without one the level stays. */
    override fun onPlacementTestLevelResult(level: Int?) {
        if (level == null) {
            actions.send(StudyPlanEvent.NavigateToMain)
            return
        }
        // Logged before the save, so the level is logged even when saving fails.
        analytics.put(AnalyticsEvent.LevelSelected(level))
        saveLevel(level)
    }

    /** On a failure the error offers a retry; the app goes on only once the level is saved. */
    private fun saveLevel(level: Int) {
        viewModelScope.launch {
            // The retry calls saveLevel again with the same level and starts a new collection.
            // NavigateToMain is sent for each value the save flow emits.
            userRepository.setCurrentLevel(level).catchErrors { onRetry { saveLevel(level) } }
                .collect { actions.send(StudyPlanEvent.NavigateToMain) }
        }
    }
}
