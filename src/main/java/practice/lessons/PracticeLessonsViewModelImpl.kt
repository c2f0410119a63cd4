/*
 * Builds the rows of a practice lessons screen from the selected screen type, the user's level,
 * the loaded lesson content and a loading flag, and turns clicks into navigation actions. The
 * level comes from the user repository's learning results or from openRendaTo. Each later level
 * change, each onStart and each classroom event from the event bus pushes a trigger into
 * onScreenAppear. Once a level is known, that trigger runs ContentItemsLoader. onStop clears the
 * content so that the next appearance starts again from placeholders, and overlay visibility is
 * worked out from the rows plus the scroll and fill state that the view reports.
 */
package practice.lessons

import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.lesson3.EmptyState
import app.lesson3.ListItem
import app.lesson3.createChatbotLoadingItems
import app.lesson3.createLoadingLessonItems
import mapper.toListItem
import events.ActionChannels
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.user.LevelNameDetails
import content.ContentRepository
import crash.CrashReporter
import time.DateTimeProvider
import eventbus.EventBus
import eventbus.ViewEvent
import flow.throttleFirst
import vibration.ClickVibration
import vibration.Vibrator2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import levels.ItemModel
import app.dashboard.learn.toLessonType
import lesson.LessonSource
import user.repository.UserRepository

class PracticeLessonsViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    dateTimeProvider: DateTimeProvider,
    internal val contentRepository: ContentRepository,
    private val eventBus: EventBus,
    private val analytics: SettingsStore,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository),
    PracticeLessonsView {

    override val actions = ActionChannels.create<PracticeLessonsAction>(this)

    /**
     * A single spare buffer slot lets tryEmit from the event bus callback succeed without
     * suspending while the collector is busy; when that slot is already full, the extra trigger is
     * dropped.
     */
    private val onScreenAppear = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Internal rather than private, so code elsewhere in the module can write the loaded content
     * and loading flag that feed levelContentItems.
     */
    internal val levelContent = MutableStateFlow<List<app.lessons.ListItem>>(emptyList())
    internal val isLoading = MutableStateFlow(true)

    /**
     * Stays null until openLessonSearch sets it, and both the row list and the search action wait
     * for a non-null value.
     */
    private val _screenType = MutableStateFlow<PracticeLessonsType?>(null)
    val screenType = _screenType.asStateFlow()

    private val _level = MutableStateFlow<LevelNameDetails?>(null)
    val level: StateFlow<LevelNameDetails?> = _level.asStateFlow()

    /**
     * Emits nothing until both the screen type and the level are non-null. The first row is always
     * the level dropdown. For example, GRAMMAR with loading false and empty content yields
     * [LevelDropdownItem, EmptyItem(GrammarLevel)].
     */
    override val levelContentItems = combine(
        screenType.filterNotNull(),
        level.filterNotNull(),
        levelContent,
        isLoading
    ) { screenType, level, levelContent, isLoading ->
        val resultList = mutableListOf<ListItem>()
        // When the level equals the level of ItemModel.LEVEL_MINUS_1, the dropdown row is still
        // added but marked not to show its dropdown.
        val isAdvancedLevel = level.level == ItemModel.LEVEL_MINUS_1.level

        resultList.add(
            ListItem.LevelDropdownItem(
                levelNameDetails = level,
                showLevelDropdown = !isAdvancedLevel
            )
        )

        val emptyState = when (screenType) {
            PracticeLessonsType.GRAMMAR -> EmptyState.GrammarLevel
            PracticeLessonsType.CONVERSATION -> EmptyState.ConversationLevel
        }

        // While loading, the placeholder rows replace any content, so stale content is never shown
        // next to placeholders.
        if (isLoading) {
            val loadingItems = when (screenType) {
                PracticeLessonsType.GRAMMAR -> createLoadingLessonItems()
                PracticeLessonsType.CONVERSATION -> createChatbotLoadingItems()
            }
            resultList.addAll(loadingItems)
        } else if (levelContent.isEmpty()) {
            resultList.add(ListItem.EmptyItem(emptyState))
        } else {
            resultList.addAll(levelContent.map { it.toListItem() })
        }

        resultList
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val isScrolledToBottom = MutableStateFlow(false)
    private val isListHeightCompletelyFilled = MutableStateFlow(false)

    /**
     * Starts as null until the first combination. With loading false, real rows, scrolled to
     * bottom and list filled, the result is false; if either of the last two is false, it is true.
     */
    override val canShowOverlayViews = combine(
        levelContentItems,
        isLoading,
        isScrolledToBottom,
        isListHeightCompletelyFilled
    ) { items, isLoading, isScrolledToBottom, isListHeightCompletelyFilled ->
        when {
            isLoading -> true
            // An empty-state row keeps overlays visible whatever the scroll state is.
            items.any { it is ListItem.EmptyItem } -> true
            else -> (isScrolledToBottom && isListHeightCompletelyFilled).not()
        }
    }.stateIn(viewModelScope, defaultSharingStarted(), null)

    init {
        viewModelScope.launch {
            // Reacts only when the current level details change, so other updates to the learning
            // results do not overwrite a level chosen through openRendaTo.
            userRepository.getLearningResults(100L)
                .filterNotNull()
                .distinctUntilChangedBy { it.currentLevelNameDetails }
                .collectLatest {
                    _level.value = it.currentLevelNameDetails
                }
        }

        viewModelScope.launch {
            onScreenAppear
                .filterNot { level.firstOrNull() == null }
                .throttleFirst(400L, dateTimeProvider)
                .collectLatest {
                    // Loads the lessons of the selected type and level
                    // A later trigger cancels this load, so an answer for an earlier level
                    // never replaces the list.
                    ContentItemsLoader(this@PracticeLessonsViewModelImpl).load()
                }
        }

        viewModelScope.launch {
            level
                .drop(1)
                .collectLatest {
                    onScreenAppear.emit(Unit)
                }
        }

        viewModelScope.launch {
            eventBus.subscribe(ViewEvent.ClassroomEventWrapper::class) {
                onScreenAppear.tryEmit(Unit)
            }
        }
    }

    /**
     * Each time the screen starts, a load is requested; it still passes through the level filter
     * and throttleFirst.
     */
    override fun onStart() {
        viewModelScope.launch {
            onScreenAppear.emit(Unit)
        }
    }

    /**
     * Resetting here makes levelContentItems show placeholder rows on the next start instead of
     * the previous level's lessons.
     */
    override fun onStop() {
        isLoading.value = true
        levelContent.value = emptyList()
    }

    override fun onSearchIconClicked() {
        viewModelScope.launch {
            // Suspends until a screen type has been set, so an early click navigates once the type
            // is known instead of failing.
            val type = screenType.filterNotNull().first()
            actions.send(PracticeLessonsAction.NavigateToLessonSearch(type))
        }
    }

    override fun openRendaTo(levelNameDetails: LevelNameDetails) {
        _level.value = levelNameDetails
    }

    override fun onItemClicked(item: ListItem) {
        when (item) {
            is ListItem.LevelContentLessonItem -> {
                // Placeholder rows are ignored. Locked lessons send a sales action without
                // vibrating or logging analytics.
                if (item.isLoading) {
                    return
                } else if (item.isLocked) {
                    actions.send(PracticeLessonsAction.NavigateToSales(SalesMode.FetchByPosition(
                        SalesPosition.LOCKED_CONTENT)))
                    return
                }

                vibrator.vibrate(ClickVibration)

                viewModelScope.launch {
                    analytics.putAll(arrayOf(
                        AnalyticsEvent.LessonStart(type = item.lessonType.toLessonType(), source = LessonSource.PRACTICE, isRetry = false),
                        AnalyticsEvent.LessonCompleted(type = item.lessonType.toLessonType(), source = LessonSource.PRACTICE, isRetry = false)
                    ), false)

                    val args = LessonArguments(
                        lessonId = item.id,
                        lessonType = item.lessonType.toLessonType()
                    )
                    actions.send(PracticeLessonsAction.NavigateToLesson(args))
                }
            }
            is ListItem.LevelDropdownItem -> {
                viewModelScope.launch {
                    // Waits for a non-null level, so the dropdown action always carries concrete
                    // level details.
                    val details = level.filterNotNull().first()
                    actions.send(PracticeLessonsAction.NavigateToRendaTo(details))
                }
            }
            else -> return
        }
    }

    override fun openLessonSearch(type: PracticeLessonsType) {
        _screenType.value = type
    }

    /**
     * Together with setLoadingVisible, this feeds the bottom-of-list check in canShowOverlayViews;
     * overlays hide only when both values are true.
     */
    override fun setAtBottom(value: Boolean) {
        isScrolledToBottom.value = value
    }

    override fun setLoadingVisible(value: Boolean) {
        isListHeightCompletelyFilled.value = value
    }
}
