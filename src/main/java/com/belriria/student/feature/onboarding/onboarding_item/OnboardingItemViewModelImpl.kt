/*
 * Drives one page of the onboarding questionnaire: the host sets a step, and the view model turns
 * that step plus the current pick into the rows the page shows. The items flow recombines whenever
 * the step or the selection changes, so a click that sets the selection rebuilds the rows with the
 * new SELECTED state at once. Clicks change the selection, and the continue button acts on it
 * through the user repository, analytics and app settings. Results reach the host as
 * OnboardingItemAction events. Saving a level may stop on a question to the user, whose answer
 * comes back through onChangeOrKeepSourceLanguageChoice before the languages and level are sent
 * and onboarding finishes.
 */
package com.belriria.student.feature.onboarding.onboarding_item

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.model.core.Course
import com.belriria.student.model.core.CourseRes
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.core.findCourseRes
import com.belriria.student.model.core.getSourceLanguages
import com.belriria.student.model.core.sortSourceLanguages
import com.belriria.student.model.core.toOnboardingAnalyticsLanguage
import com.belriria.student.model.user.availableTargetLanguages
import crash.CrashReporter
import events.EventChannel
import events.eventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import common.LearningItem
import onboarding.CourseChooserStepItem
import onboarding.CourseStepItem
import onboarding.CourseTypeStepItem
import onboarding.EnglishLevelStepItem
import onboarding.EnglishSourceStepItem
import onboarding.FrenchLevelStepItem
import onboarding.FrenchSourceStepItem
import onboarding.GermanLevelStepItem
import onboarding.GermanSourceStepItem
import onboarding.HungarianLevelStepItem
import onboarding.HungarianSourceStepItem
import onboarding.KidsCourseStepItem
import onboarding.LanguageLevel
import onboarding.RendaToEvent
import onboarding.RendaToResult
import onboarding.LevelItem
import onboarding.LevelValue
import onboarding.NoLevelItem
import onboarding.OnboardingCtaBack
import onboarding.OnboardingCtaLesson
import onboarding.OnboardingItemViewModel
import onboarding.SelectableItem
import onboarding.SpanishLevelStepItem
import onboarding.SpanishSourceStepItem
import onboarding.SpecialCourseEntry
import onboarding.SpecialLevelStepItem
import onboarding.StepItem
import onboarding.TargetLanguageStepItem
import javax.inject.Provider
import resources.ResourceProvider
import app.settings.AppSettingsRepository
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.SelectionVibration
import vibration.Vibrator2

class OnboardingItemViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val resourceProvider: ResourceProvider,
    private val analytics: SettingsStore,
    private val currentSourceLanguageCode: Provider<String>,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository), OnboardingItemViewModel {

    /**
     * One-shot events for the host: navigation to the next step, the language question, opening a
     * lesson and finishing onboarding are all sent here.
     */
    val actions = eventChannel<OnboardingItemAction>(this)

    // Exposes the same action channel through the view model interface
    override val actionEvents: EventChannel<OnboardingItemAction>
        get() = actions

    /**
     * The user's current pick on this step, null until the first pick. Its type depends on the
     * step: a TargetLanguage, SourceLanguage or Course, a level value, or a NoLevelItem.
     */
    private val _selectedItem = MutableStateFlow<LearningItem?>(null)

    override val selectedItem = _selectedItem.asStateFlow()

    /**
     * Set by setStep. Because items filters out null, the row list stays empty until a step has
     * been set.
     */
    private val step = MutableStateFlow<OnboardingItemStep?>(null)

    /**
     * True while languageChangedAction is sending the user's choices. Clicks and the continue
     * button are ignored while it is set, so a second submission cannot start on top of the first.
     */
    private val _isLoading = MutableStateFlow(false)

    override val isLoading = _isLoading.asStateFlow()

    /**
     * The combine lambda receives the step first and the selection second, and passes them to
     * buildStepItems in the opposite order. The transform may suspend, because building reads the
     * cached user and app settings.
     */
    override val items: StateFlow<List<RendaToEvent>> =
        combine(step.filterNotNull(), selectedItem) { a, b -> buildStepItems(b, a) }
            .stateIn(viewModelScope, sharingStarted(), emptyList())

    init {
        // Sends ItemSelected once for each new non-null pick. Picking an equal value again sends
        // nothing, and collectLatest drops a send that is still pending when a newer pick arrives.
        viewModelScope.launch {
            selectedItem.filterNotNull().distinctUntilChanged().collectLatest {
                actions.send(OnboardingItemAction.ItemSelected)
            }
        }
    }

    /**
     * Only the step is replaced; the current selection is kept, and items rebuilds against the new
     * step.
     */
    override fun setStep(argument: OnboardingItemStep) {
        step.value = argument
    }

    /**
     * Builds the page as a header chosen by step type and target language, then the selectable
     * rows from loadStepItems, and on the target language step alone a lesson button at the end.
     * Example: a source language step for a Spanish target gives SpanishSourceStepItem followed by
     * the source language rows.
     */
    private suspend fun buildStepItems(selectedItem: LearningItem?, step: OnboardingItemStep): List<RendaToEvent> {
        val genericItems = buildList<RendaToEvent> {
            add(
                when (step) {
                    is OnboardingItemStep.TargetLanguageStep -> TargetLanguageStepItem
                    is OnboardingItemStep.SourceLanguageStep -> {
                        // The source step header follows the parent language resource. Any
                        // language other than these five throws InvalidTargetLanguageException
                        // while the rows are being built.
                        when (step.selectedTargetLanguage.parentLanguageRes) {
                            LanguageRes.ES -> SpanishSourceStepItem
                            LanguageRes.HU -> HungarianSourceStepItem
                            LanguageRes.DE -> {
                                GermanSourceStepItem
                            }
                            LanguageRes.EN -> {
                                // For English, a kids course wins over a special course. Special
                                // courses other than EN_SPEAKING_TRAINING get a header titled with
                                // the course's own name, so speaking training falls through to the
                                // plain English header.
                                if (step.selectedTargetLanguage.isKidsCourse) {
                                    KidsCourseStepItem
                                } else if (step.selectedTargetLanguage.isSpecialCourse &&
                                    step.selectedTargetLanguage.learnedCourse?.courseRes != CourseRes.EN_SPEAKING_TRAINING
                                ) {
                                    // The title comes from findCourseRes by course id and language
                                    // code. If no course resource is found, building fails with
                                    // IllegalArgumentException.
                                    CourseStepItem(
                                        findCourseRes(
                                            step.selectedTargetLanguage.courseId,
                                            step.selectedTargetLanguage.code
                                        )?.nameResId ?: throw IllegalArgumentException(
                                            "There is no onboarding title for this course: ${step.selectedTargetLanguage.code}"
                                        ),
                                    )
                                } else {
                                    EnglishSourceStepItem
                                }
                            }
                            LanguageRes.FR -> {
                                FrenchSourceStepItem
                            }

                            else -> {
                                throw InvalidTargetLanguageException()
                            }
                        }
                    }

                    is OnboardingItemStep.LanguageLevelStep -> {
                        // The level header matches on the target language code, not its parent
                        // resource. A special course whose code is none of these five therefore
                        // gets SpecialLevelStepItem.
                        when (step.selectedTargetLanguage.code) {
                            LanguageRes.EN.code -> EnglishLevelStepItem
                            LanguageRes.DE.code -> GermanLevelStepItem
                            LanguageRes.FR.code -> FrenchLevelStepItem
                            LanguageRes.ES.code -> SpanishLevelStepItem
                            LanguageRes.HU.code -> HungarianLevelStepItem
                            else -> {
                                if (step.selectedTargetLanguage.isSpecialCourse) {
                                    SpecialLevelStepItem
                                } else {
                                    throw InvalidTargetLanguageException()
                                }
                            }
                        }
                    }

                    is OnboardingItemStep.CourseChooserStep -> CourseChooserStepItem
                    is OnboardingItemStep.CourseTypeStep -> CourseTypeStepItem
                }
            )
            // The selectable rows follow the header, so the header always stays first in the list.
            addAll(loadStepItems(step, selectedItem))
            when (step) {
                is OnboardingItemStep.CourseChooserStep,
                is OnboardingItemStep.LanguageLevelStep,
                is OnboardingItemStep.CourseTypeStep,
                is OnboardingItemStep.SourceLanguageStep -> Unit

                is OnboardingItemStep.TargetLanguageStep -> {
                    // Clicking this button sends OpenLesson from onItemClicked.
                    add(OnboardingCtaLesson)
                }
            }
        }

        return genericItems
    }

    /**
     * The ordered ladder of levels on offer. The level step shows a prefix of it for each
     * language.
     */
    private val allSelectableLevels = listOf(
        LanguageLevel.LEVEL_0,
        LanguageLevel.LEVEL_2,
        LanguageLevel.LEVEL_4,
        LanguageLevel.LEVEL_6,
        LanguageLevel.LEVEL_9
    )

    /**
     * Returns the selectable rows for the step, each marked SELECTED when it equals the current
     * selection. It reads the cached user for membership flags and the stored source language.
     */
    private suspend fun loadStepItems(step: OnboardingItemStep, selectedItem: LearningItem?): List<RendaToEvent> {
        val user = userRepository.getCachedUser()
        return when (step) {
            is OnboardingItemStep.TargetLanguageStep -> {
                // Target languages are filtered by the app's current source language code and the
                // user's membership flags. The enabled check comes first, so a disabled language
                // is never shown as SELECTED and always carries the coming-soon overlay.
                availableTargetLanguages(
                    currentSourceLanguageCode.get(),
                    isPublicAdministrationMember = user.isPublicAdministrationMember,
                    isDktMember = user.isDktMember,
                    isNeptunMember = user.isNeptunMember,
                ).map { language ->
                    SelectableItem(
                        state = if (!language.isEnabled) {
                            SelectableItem.State.DISABLED
                        } else if (language == selectedItem) {
                            SelectableItem.State.SELECTED
                        } else {
                            SelectableItem.State.DEFAULT
                        },
                        language = language,
                        disabledOverlayTextResId = if (!language.isEnabled) R.string.app_coming_soon else null
                    )
                }
            }
            is OnboardingItemStep.CourseTypeStep -> step.selectedTargetLanguage.courses.toCourseItems(
                selectedItem as? Course
            )
            is OnboardingItemStep.CourseChooserStep -> step.selectedTargetLanguage.learnedCourse?.subCourses?.let { courses ->
                courses.toCourseItems(selectedItem as? Course)
            } ?: emptyList()
            is OnboardingItemStep.SourceLanguageStep -> {
                // The target's source languages are sorted with the user's stored source language
                // and the system language passed in, so the sort can favour those two.
                val sourceLanguages = step.selectedTargetLanguage.getSourceLanguages()
                val currentSourceLanguage = user.sourceLanguage
                val currentLanguageRes = currentSourceLanguage?.languageRes
                // first() suspends until the system language flow gives a value. English is used
                // when that value is null.
                val appLanguageRes = appSettingsRepository.getSystemLanguageFlow().first() ?: LanguageRes.EN
                sourceLanguages
                    .sortSourceLanguages(
                        resourceProvider,
                        currentLanguageRes,
                        appLanguageRes
                    )
                    .map { sourceLanguage ->
                        SelectableItem(
                            state = if (sourceLanguage == selectedItem) {
                                SelectableItem.State.SELECTED
                            } else {
                                SelectableItem.State.DEFAULT
                            },
                            language = sourceLanguage
                        )
                    }
            }
            is OnboardingItemStep.LanguageLevelStep -> {
                // Example: DE takes subList(0, 4), giving LEVEL_0, LEVEL_2, LEVEL_4 and LEVEL_6.
                // FR and ES get LEVEL_0 and LEVEL_2, HU only LEVEL_0, and EN all five.
                when (step.selectedTargetLanguage.code) {
                    LanguageRes.EN.code -> allSelectableLevels
                    LanguageRes.DE.code -> allSelectableLevels.subList(0, 4)
                    LanguageRes.FR.code -> allSelectableLevels.subList(0, 2)
                    LanguageRes.ES.code -> allSelectableLevels.subList(0, 2)
                    LanguageRes.HU.code -> allSelectableLevels.subList(0, 1)
                    else -> if (step.selectedTargetLanguage.learnedCourse?.courseRes == CourseRes.EN_SPEAKING_TRAINING) {
                        // Speaking training whose code is not one of the five listed above still
                        // gets the full ladder.
                        allSelectableLevels
                    } else if (step.selectedTargetLanguage.isSpecialCourse) {
                        // Other special courses use the modules of the SpecialCourseEntry with a
                        // matching language code. When no entry matches, building throws.
                        SpecialCourseEntry.entries.find { step.selectedTargetLanguage.code == it.languageCode }?.modules
                            ?: throw  InvalidTargetLanguageException()
                    } else {
                        throw InvalidTargetLanguageException()
                    }
                }.map { levelValue ->
                    LevelItem(
                        state = if (selectedItem == levelValue) {
                            SelectableItem.State.SELECTED
                        } else {
                            SelectableItem.State.DEFAULT
                        },
                        levelValue = levelValue
                    )
                }.let { levels ->
                    if (
                        step.selectedTargetLanguage.isSpecialCourse
                        && step.selectedTargetLanguage.learnedCourse?.courseRes != CourseRes.EN_SPEAKING_TRAINING
                    ) {
                        // Special courses other than speaking training show only their levels.
                        // Every other case gets a no-level row first, which leads to the placement
                        // test branch of onContinueButtonClicked.
                        levels
                    } else {
                        // Example: a French target gives the NoLevelItem, then LEVEL_0 and LEVEL_2
                        // in ladder order.
                        listOf(
                            NoLevelItem(
                                state = if (selectedItem is NoLevelItem) {
                                    SelectableItem.State.SELECTED
                                } else {
                                    SelectableItem.State.DEFAULT
                                },
                            ),
                            *levels.toTypedArray(),
                        )
                    }
                }
            }
        }
    }

    /**
     * Marks a course SELECTED when its courseRes equals the selection's courseRes, so the whole
     * Course need not be equal. With no Course selected, every row is DEFAULT. The course
     * description is passed in as the overlay text, and the list is pre-sized to the number of
     * courses.
     */
    private fun List<Course>.toCourseItems(selectedItem: Course?): ArrayList<SelectableItem> =
        ArrayList<SelectableItem>(size).apply {
            addAll(this@toCourseItems.map { course ->
                SelectableItem(
                    state = if (course.courseRes == selectedItem?.courseRes) {
                        SelectableItem.State.SELECTED
                    } else {
                        SelectableItem.State.DEFAULT
                    },
                    disabledOverlayTextResId = course.courseRes.descriptionResId,
                    course = course
                )
            })
        }


    override fun onItemClicked(item: RendaToEvent) {
        // Clicks are ignored while the final submission runs.
        if (isLoading.value) {
            return
        }
        when (item) {
            is LevelItem -> {
                // The level row stores its levelValue, not the row itself, so on the next rebuild
                // loadStepItems compares the selection with each row's levelValue.
                _selectedItem.value = item.levelValue
                vibrator.vibrate(SelectionVibration)
            }

            is NoLevelItem -> {
                // The no-level row stores itself; this branch does not vibrate.
                _selectedItem.value = item
            }

            is OnboardingCtaBack,
            is RendaToResult -> Unit

            is OnboardingCtaLesson -> {
                actions.send(OnboardingItemAction.OpenLesson)
            }

            is StepItem -> Unit
            is SelectableItem -> {
                // Only a DEFAULT row changes the selection, so clicking an already selected or
                // disabled row leaves it as it is, yet the vibration below still fires. A row's
                // language is used when present, otherwise its course.
                if (item.state == SelectableItem.State.DEFAULT) {
                    when {
                        item.language != null -> {
                            _selectedItem.value = item.language
                        }

                        else -> {
                            _selectedItem.value = item.course
                        }
                    }
                }
                vibrator.vibrate(SelectionVibration)
            }
        }
    }

    /**
     * Answer to AskLearnFromTargetLanguage. Lesson progress is first fetched for the level read
     * from the selection. Changing the source makes English the source language, loads its courses
     * and tells the host before finishing; any other choice finishes at once.
     */
    override fun onChangeOrKeepSourceLanguageChoice(choice: Choice) {
        viewModelScope.launch {
            userRepository.fetchLessonProgress((selectedItem.value as LanguageLevel).level)
            when (choice) {
                Choice.CHANGE_SOURCE_TO_TARGET_LANGUAGE -> {
                    val sourceLanguage = SourceLanguage(LanguageRes.EN)
                    userRepository.fetchCourses(sourceLanguage)
                    actions.send(
                        OnboardingItemAction.SourceLanguageSelected(
                            sourceLanguage = sourceLanguage
                        )
                    )

                    // onLanguageChanged starts its own coroutine, so this one ends right after the
                    // call.
                    onLanguageChanged()
                }
                else -> onLanguageChanged()
            }
        }
    }

    /**
     * Acts on the current pick for the current step. Each branch casts the selection to the type
     * that step offers, and both reads suspend until a step and a pick exist.
     */
    override fun onContinueButtonClicked() {
        if (isLoading.value) {
            return
        }

        vibrator.vibrate(ClickVibration)

        viewModelScope.launch {
            val selectedItem = selectedItem.filterNotNull().first()
            val step = step.filterNotNull().first()

            when (step) {
                is OnboardingItemStep.CourseTypeStep -> {
                    selectedItem as Course
                    // A course without sub-courses ends onboarding here: the course is loaded,
                    // course and language analytics are recorded, and onboarding finishes. A
                    // course with sub-courses sends CourseSelected so the host can show the
                    // chooser step.
                    if (selectedItem.subCourses == null) {
                        userRepository.fetchCourse(step.selectedTargetLanguage.copy(learnedCourse = selectedItem))
                        analytics.put(
                            AnalyticsEvent.CourseSelected(
                                step.selectedTargetLanguage.code.uppercase(),
                                selectedItem.courseRes.analyticsCourseMode
                            )
                        )
                        analytics.put(
                            step.selectedTargetLanguage.toOnboardingAnalyticsLanguage()
                        )
                        actions.send(
                            OnboardingItemAction.OnboardingFinished(
                                step.selectedTargetLanguage.copy(
                                    learnedCourse = selectedItem,
                                )
                            )
                        )
                        // Leaves the coroutine so CourseSelected is not sent as well.
                        return@launch
                    }

                    actions.send(
                        OnboardingItemAction.CourseSelected(
                            step.selectedTargetLanguage.copy(
                                learnedCourse = selectedItem
                            )
                        )
                    )
                }

                is OnboardingItemStep.CourseChooserStep -> {
                    // A chosen sub-course always finishes onboarding. Unlike the course type step,
                    // its analytics use the course's own code, not the target language code.
                    selectedItem as Course
                    userRepository.fetchCourse(step.selectedTargetLanguage.copy(learnedCourse = selectedItem))
                    analytics.put(
                        AnalyticsEvent.CourseSelected(
                            selectedItem.courseRes.code.uppercase(),
                            selectedItem.courseRes.analyticsCourseMode
                        )
                    )
                    actions.send(
                        OnboardingItemAction.OnboardingFinished(
                            step.selectedTargetLanguage.copy(learnedCourse = selectedItem)
                        )
                    )
                }

                is OnboardingItemStep.LanguageLevelStep -> {
                    // A level value records its level and the onboarding lesson type. The no-level
                    // row records -1, the placement test, and a null level, which saveLevelAction
                    // turns into LEVEL_0 when it fetches lesson progress. Any other selection does
                    // nothing.
                    when (selectedItem) {
                        is LevelValue -> {
                            analytics.put(
                                AnalyticsEvent.LevelSelected(selectedItem.level)
                            )
                            appSettingsRepository.setLessonType(LessonType.ONBOARDING_LESSON)
                            saveLevel(selectedItem.level)
                        }

                        is NoLevelItem -> {
                            analytics.put(
                                AnalyticsEvent.LevelSelected(-1)
                            )
                            // The story intro then leads to the placement test.
                            appSettingsRepository.setLessonType(LessonType.PLACEMENT_TEST)
                            saveLevel(level = null)
                        }

                        else -> Unit
                    }
                }

                is OnboardingItemStep.SourceLanguageStep -> {
                    selectedItem as SourceLanguage
                    userRepository.fetchCourses(selectedItem)
                    analytics.put(
                        AnalyticsEvent.SourceLanguageSelected(selectedItem.code.uppercase())
                    )
                    // The host learns the new source language first. A kids course then skips the
                    // level step by saving LEVEL_MINUS_1 at once; other courses go on to
                    // ProceedToLevel.
                    actions.send(
                        OnboardingItemAction.SourceLanguageSelected(
                            sourceLanguage = selectedItem,
                        )
                    )
                    if (step.selectedTargetLanguage.isKidsCourse) {
                        saveLevel(LanguageLevel.LEVEL_MINUS_1.level)
                    } else {
                        actions.send(
                            OnboardingItemAction.ProceedToLevel(
                                targetLanguage = step.selectedTargetLanguage,
                                sourceLanguage = selectedItem
                            )
                        )
                    }
                }

                is OnboardingItemStep.TargetLanguageStep -> {
                    selectedItem as TargetLanguage
                    // A target language with courses moves on to the course type step. Otherwise
                    // its single course is loaded, analytics are recorded with its course id, and
                    // onboarding finishes.
                    if (selectedItem.courses.isNotEmpty()) {
                        actions.send(
                            OnboardingItemAction.ShowCourses(
                                targetLanguage = selectedItem
                            )
                        )
                    } else {
                        userRepository.fetchCourse(selectedItem)
                        analytics.put(
                            selectedItem.toOnboardingAnalyticsLanguage()
                        )
                        analytics.put(
                            AnalyticsEvent.CourseSelected(
                                selectedItem.code.uppercase(),
                                selectedItem.courseId
                            )
                        )
                        actions.send(
                            OnboardingItemAction.OnboardingFinished(targetLanguage = selectedItem)
                        )
                    }
                }
            }
        }
    }

    private fun saveLevel(level: Int?) {
        // Runs the save in its own coroutine, so the calling branch of onContinueButtonClicked
        // does not wait for it.
        viewModelScope.launch(block = saveLevelAction(level))
    }

    private fun onLanguageChanged() {
        // Also used as the retry of a failed submission, so each call restarts the whole
        // submission.
        viewModelScope.launch(block = languageChangedAction())
    }

    /**
     * Stores the level with the cached user. An advanced learner of a language other than the
     * app's is first asked whether to learn from the target language itself (the answer comes back
     * through onChangeOrKeepSourceLanguageChoice); everyone else goes on at once.
     */
    private fun saveLevelAction(level: Int?): suspend CoroutineScope.() -> Unit = {
        userRepository.fetchLessonProgress(level ?: LanguageLevel.LEVEL_0.level)
        val user = userRepository.getCachedUser()
        if (level == LanguageLevel.LEVEL_9.level && user.sourceLanguage?.code != user.targetLanguage?.code) {
            // Asks only for LEVEL_9 when the cached user's source and target codes differ; a
            // missing source language also counts as different.
            actions.send(OnboardingItemAction.AskLearnFromTargetLanguage)
        } else {
            // Invokes the action inline in this coroutine rather than launching a new one.
            languageChangedAction()()
        }
    }

    /**
     * Sends the languages, course and level stored with the cached user to the server, and stores
     * its answer; then the questionnaire is done.
     */
    private fun languageChangedAction(): suspend CoroutineScope.() -> Unit = {
        _isLoading.value = true
        val user = userRepository.getCachedUser()
        val targetLanguage = checkNotNull(user.targetLanguage)
        val languagesAndLevel = flow {
            // collect() drains each update flow in turn, so updateLevel starts only after
            // updateLanguages completes. checkNotNull is evaluated only when the flow is
            // collected, not when it is built.
            userRepository.updateLanguages(targetLanguage, checkNotNull(user.sourceLanguage)).collect()
            // A user with no stored level is sent LEVEL_0's level.
            userRepository.updateLevel(user.userLevel ?: LanguageLevel.LEVEL_0.level).collect()
            emit(Unit)
        }
        catchErrors(languagesAndLevel) {
            onError {
                // Clears the loading flag so the buttons respond again after a failure.
                _isLoading.value = false
                true
            }
            // A retry resends both the languages and the level from the start.
            onRetry { onLanguageChanged() }
        }.collect {
            // On success the flag is cleared, and the host gets the target language read from the
            // cached user.
            _isLoading.value = false
            actions.send(OnboardingItemAction.OnboardingFinished(targetLanguage))
        }
    }

}
