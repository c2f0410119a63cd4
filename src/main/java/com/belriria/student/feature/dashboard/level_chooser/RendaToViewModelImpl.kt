/*
 * Builds the state for a level chooser screen and handles its clicks. The current user, the loaded
 * level progressions, the mode and the selected level are combined into the item list and the
 * button flags. Most derived flows wait for a non-null mode, so `setMode` has to be called before
 * the list or the placement-test flag leave their initial values. The first non-null mode seeds
 * the selection and, in one `ChangeLevel` case, applies level 0 straight away. `selectedLevel`,
 * `levelProgressions` and `_isLoading` are internal so that helper classes given this view model
 * can read and write them.
 */
package com.belriria.student.feature.dashboard.level_chooser

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode.ChangeLevel
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode.SelectLevel
import com.belriria.student.model.core.CourseRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.User
import content.ContentRepository
import crash.CrashReporter
import events.ActionChannels
import events.EventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import lesson.LessonSource
import app.rendato.RendaToViewModel
import app.rendato.LevelProgressionsLoader
import app.rendato.getDrawableRes
import levels.ItemModel
import levels.iconRes
import levels.LanguageModules
import levels.LevelChooserResult
import levels.LevelState
import progress.LevelProgressions
import resources.ResourceProvider
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.SelectionVibration
import vibration.Vibrator2

class RendaToViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    internal val contentRepository: ContentRepository,
    private val analytics: SettingsStore,
    private val vibrator: Vibrator2,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel(
    crashlytics,
    userRepository
), RendaToViewModel {

    /**
     * Stays null until the repository's flow first emits, so every flow below that filters out a
     * null user waits for it.
     */
    override val user: StateFlow<User?> = userRepository.getLearningResults(100).stateIn(viewModelScope, sharingStarted, null)
    override val actions: EventChannel<RendaToEvent> = ActionChannels.create(this)

    internal val _isLoading = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    internal val selectedLevel = MutableStateFlow<ItemModel?>(null)
    internal val levelProgressions = MutableStateFlow<LevelProgressions?>(null)
    private val _mode = MutableStateFlow<RendaToMode?>(null)
    override val mode: StateFlow<RendaToMode?> = _mode.asStateFlow()
    /**
     * Emits only the first non-null mode, so a later `setMode` call does not re-run the selection
     * seeding in `init`.
     */
    private val firstMode = mode.filterNotNull().take(1)

    /**
     * Both conditions must hold. For example, a `ChangeLevel` with `isSetDefaultLevelNeeded` true
     * gives false even when nothing is loading.
     */
    override val isCancelable: StateFlow<Boolean> = combine(isLoading, mode) { isLoading, mode ->
        !isLoading && (mode as? ChangeLevel)?.isSetDefaultLevelNeeded != true
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override val showPlacementTestButton: StateFlow<Boolean> = combine(mode.filterNotNull(), user.filterNotNull()) { mode, user ->
        val learnedCourse = user.targetLanguage?.learnedCourse
        // A special course counts as hidden only if a learned course exists and it is not
        // `EN_SPEAKING_TRAINING`. Any such course, `SelectLevel` mode or public-administration
        // membership hides the button.
        val hasHiddenCourse = learnedCourse != null && user.targetLanguage?.isSpecialCourse == true && learnedCourse.courseRes != CourseRes.EN_SPEAKING_TRAINING
        (!user.isPublicAdministrationMember && mode !is SelectLevel && !hasHiddenCourse)
    }.stateIn(viewModelScope, sharingStarted, false)

    /**
     * `selectedLevel` may be null here, but nothing is produced until progressions, mode and user
     * are all present. The `LEVEL_MINUS_1` entry is kept only when the user's current level is
     * that level.
     */
    override val items: StateFlow<List<LevelChooserResult>> = combine(selectedLevel, levelProgressions.filterNotNull(), mode.filterNotNull(), user.filterNotNull()) { selected, progressions, mode, user ->
        progressions.levels.filterNot { it.level == ItemModel.LEVEL_MINUS_1.level && user.currentLevel != ItemModel.LEVEL_MINUS_1.level }.map {
            // A locked level shows as `DISABLED` even if it is the selected one.
            val state = when {
                !it.isUnlocked -> LevelState.DISABLED
                selected != null && it.level == selected.level -> LevelState.SELECTED
                else -> LevelState.DEFAULT
            }
            // Stars are dropped in `SelectLevel` mode or when the learned course hides available
            // stars.
            val stars = if (mode is SelectLevel || user.targetLanguage?.learnedCourse?.courseRes?.hidesAvailableStars == true) null else it.stars
            // For `EN_PA` the icon comes from the level details and depends on the state. A null
            // `details.icon` throws here.
            val icon = if (user.targetLanguage?.learnedCourse?.courseRes == CourseRes.EN_PA) {
                ((it.details.icon!!.getDrawableRes(state)))
            } else {
                val language = user.targetLanguage
                // Special-course users who are not Dkt members get the module icon matched first
                // by language code, then by level. If none is found, the `ItemModel` icon is used,
                // and without that the whole mapping throws.
                val icon = if (!user.isDktMember && language?.isSpecialCourse == true) {
                    LanguageModules.entries.find { language.code == it.languageCode }?.modules?.find { module -> module.level == it.level }?.iconRes
                } else {
                    null
                }
                icon ?: ItemModel.entries.find { entry -> entry.level == it.level }?.iconRes ?: throw IllegalStateException("Missing iconRes for ${user.targetLanguage?.code} level ${it.level}")
            }

            LevelChooserResult(
                state = state,
                level = it.level,
                title = it.name,
                description = it.description,
                stars = stars,
                iconRes = icon,
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, (0 until 13).map { LevelChooserResult(state = LevelState.DEFAULT, level = it) })

    init {
        viewModelScope.launch {
            // Runs at most once, because `firstMode` emits once. Level 0 is stored without the
            // upgrade check.
            firstMode.filterIsInstance<ChangeLevel>().filter { it.isSetDefaultLevelNeeded }.collectLatest {
                applyLevel(0, false)
            }
        }

        viewModelScope.launch {
            firstMode.collectLatest {
                // `SelectLevel` starts from the previous level. `ChangeLevel` starts from
                // `LEVEL_0` when a default is needed, and otherwise from the cached user's current
                // level.
                selectedLevel.value = when (it) {
                    is SelectLevel -> ItemModel.findByLevel(it.previousLevelNameDetails.level)
                    is ChangeLevel -> if (it.isSetDefaultLevelNeeded) ItemModel.LEVEL_0 else ItemModel.findByLevel(userRepository.getCachedUser().currentLevel)
                }
            }
        }

        viewModelScope.launch { LevelProgressionsLoader() }
        viewModelScope.launch { ScrollToSelectedLevelWhenLoaded(this@RendaToViewModelImpl).run() }
    }

    /**
     * Returns the launched `Job`. Callers here do not wait for it.
     */
    private fun applyLevel(selectedLevel: Int, checkUpgrade: Boolean) = viewModelScope.launch {
        UpdateUserLevel(this@RendaToViewModelImpl, selectedLevel, checkUpgrade).run()
    }

    /**
     * A level that could not be stored stays selected, so Continue can try it again; the error is
     * shown.
     */
    internal fun applyPendingLevelFlag(level: Int, isSelected: Boolean): Boolean {
        // The result is true whether or not the selection changed.
        if (isSelected) {
            selectedLevel.value = ItemModel.findByLevel(level)
        }
        return true
    }

    override fun setMode(mode: RendaToMode) {
        _mode.value = mode
    }

    override fun onSolvePlacementTestButtonClicked() {
        viewModelScope.launch {
            analytics.put(AnalyticsEvent.LevelSelected(-1))
            val type = LessonType.PLACEMENT_TEST
            val lessonSource = LessonSource.HOME
            // Start and completion are recorded together before the lesson is opened.
            analytics.putAll(arrayOf(AnalyticsEvent.LessonStart(null, type, lessonSource, false), AnalyticsEvent.LessonCompleted(null, type, lessonSource, false)), false)
            actions.send(RendaToEvent.OpenLesson(LessonArguments(null, type)))
        }
    }

    override fun onContinueButtonClicked() {
        vibrator.vibrate(ClickVibration)
        viewModelScope.launch {
            // Clicks while loading are ignored. If nothing is selected yet, this suspends until a
            // level is selected.
            if (isLoading.first()) return@launch
            val level = selectedLevel.filterNotNull().first().level
            analytics.put(AnalyticsEvent.LevelSelected(level))
            // In `ChangeLevel` mode the level is stored with the upgrade check. Otherwise its
            // details are shown, and `first` throws if no progression has that level.
            if (mode.filterNotNull().first() is ChangeLevel) {
                applyLevel(level, true)
            } else {
                val progression = levelProgressions.filterNotNull().first().levels.first { it.level == level }
                actions.send(RendaToEvent.ShowLevelInfo(progression.details))
            }
        }
    }

    override fun setSelectedLevel(selectedLevel: Int?) {
        // A null argument leaves the current selection unchanged.
        selectedLevel?.also { this.selectedLevel.value = ItemModel.findByLevel(selectedLevel) }
    }

    override fun onItemClicked(item: LevelChooserResult) {
        viewModelScope.launch {
            if (isLoading.first()) return@launch
            if (item.state != LevelState.DISABLED) {
                // Throws if no `ItemModel` entry has the clicked level. Disabled items never reach
                // this line.
                selectedLevel.value = ItemModel.entries.first { item.level == it.level }
                vibrator.vibrate(SelectionVibration)
            }
        }
    }

}
