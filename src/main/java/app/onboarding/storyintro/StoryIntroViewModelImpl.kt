/*
 * Drives a multi-stage story intro. The current stage lives in a state flow that is set only by
 * showStage. It is combined with an intro type, derived from the user's learning results, to
 * choose the title and the continue-button label resources. Until showStage supplies a stage,
 * those flows keep their initial values. When a stage finishes, the screen vibrates and sends an
 * event for the next stage. From the two final stages it sends study-plan navigation instead.
 */
package app.onboarding.storyintro

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import crash.CrashReporter
import events.EventChannel
import events.eventChannel
import levels.ItemModel
import app.settings.AppSettingsRepository
import vibration.ClickVibration
import vibration.Vibrator2
import com.belriria.student.R
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage
import com.belriria.student.model.core.CourseRes
import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository

class StoryIntroViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val vibrator: Vibrator2,
) : StoryIntroView,
    BaseViewModel(crashlytics, userRepository) {

    /**
     * Null until showStage runs. Consumers filter out null, so the derived flows and
     * onStageFinished wait for the first real stage.
     */
    private val _stage = MutableStateFlow<StoryIntroStage?>(null)
    private val stage: StateFlow<StoryIntroStage?> = _stage.asStateFlow()

    /**
     * Reads GENERAL until the first non-null learning results arrive.
     */
    private val storyIntroType = userRepository.getLearningResults(100L)
        .filterNotNull()
        .map {
            // Order matters. A LEVEL_MINUS_1 user is KIDS even on a special course. A special
            // course whose learned course is EN_SPEAKING_TRAINING falls through to GENERAL.
            when {
                it.currentLevel == ItemModel.LEVEL_MINUS_1.level -> StoryIntroType.KIDS
                it.targetLanguage?.isSpecialCourse == true &&
                        it.targetLanguage.learnedCourse?.courseRes != CourseRes.EN_SPEAKING_TRAINING -> {
                    StoryIntroType.SPECIAL_ENGLISH_COURSE
                }

                else -> StoryIntroType.GENERAL
            }
        }
        .stateIn(viewModelScope, sharingStarted(), StoryIntroType.GENERAL)

    /**
     * Picks the stage's title variant for the current type. For example, SECOND with KIDS yields
     * SECOND.kidsTitle.
     */
    private val descriptionRes = combine(
        stage.filterNotNull(),
        storyIntroType
    ) { stage, type ->
        when (type) {
            StoryIntroType.KIDS -> stage.kidsTitle
            StoryIntroType.GENERAL -> stage.generalTitle
            StoryIntroType.SPECIAL_ENGLISH_COURSE -> stage.specialEnglishTitle
        }
    }.stateIn(viewModelScope, sharingStarted(), StoryIntroStage.FIRST.generalTitle)

    private val continueButtonLabelRes = combine(
        stage.filterNotNull(),
        storyIntroType
    ) { stage, type ->
        when (stage) {
            // Only the two final stages get a type-specific label. For example, PLACEMENT_TEST for
            // a GENERAL user shows R.string.discover, while FIRST to THIRD always show continue_.
            StoryIntroStage.PLACEMENT_TEST,
            StoryIntroStage.ONBOARDING_LESSON -> {
                when (type) {
                    StoryIntroType.KIDS -> R.string.finish
                    StoryIntroType.GENERAL -> R.string.discover
                    StoryIntroType.SPECIAL_ENGLISH_COURSE -> R.string.open
                }
            }
            else -> R.string.continue_
        }
    }.stateIn(viewModelScope, sharingStarted(), R.string.continue_)

    override val actions: EventChannel<StoryIntroAction> = eventChannel(this)

    override fun getStageFlow(): StateFlow<StoryIntroStage?> = stage

    override fun getTitleResIdFlow(): StateFlow<Int> {
        return descriptionRes
    }

    /**
     * Emits the label chosen by continueButtonLabelRes, which varies with both stage and type.
     */
    override fun getSubtitleResIdFlow(): StateFlow<Int> {
        return continueButtonLabelRes
    }

    override fun showStage(stage: StoryIntroStage) {
        _stage.value = stage
    }

    /**
     * Vibration fires at once. The branching runs in a coroutine because it may suspend on the
     * stage flow and on the settings flow.
     */
    override fun onStageFinished() {
        vibrator.vibrate(ClickVibration)
        viewModelScope.launch {
            when (stage.filterNotNull().first()) {
                StoryIntroStage.FIRST -> openStage(StoryIntroStage.SECOND)
                StoryIntroStage.SECOND -> openStage(StoryIntroStage.THIRD)
                StoryIntroStage.THIRD -> openStage(resolveLastStage())
                StoryIntroStage.ONBOARDING_LESSON -> {
                    actions.send(StoryIntroAction.NavigateToStudyPlan(LessonType.ONBOARDING_LESSON))
                }
                StoryIntroStage.PLACEMENT_TEST -> {
                    actions.send(StoryIntroAction.NavigateToStudyPlan(LessonType.PLACEMENT_TEST))
                }
            }
        }
    }

    /**
     * Only sends an event. The stage flow itself changes only through showStage.
     */
    private fun openStage(stage: StoryIntroStage) {
        actions.send(StoryIntroAction.NavigateToNextStage(stage))
    }

    /**
     * Uses just the first settings value. Any lesson type other than PLACEMENT_TEST leads to
     * ONBOARDING_LESSON.
     */
    private suspend fun resolveLastStage(): StoryIntroStage {
        return when (appSettingsRepository.getTargetLanguageSettingsFlow().first()) {
            LessonType.PLACEMENT_TEST -> StoryIntroStage.PLACEMENT_TEST
            else -> StoryIntroStage.ONBOARDING_LESSON
        }
    }
}
