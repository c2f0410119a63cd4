/*
 * Drives a practice-lesson search screen. Typed text is trimmed, debounced and deduplicated, then
 * paired with the practice type to start a paged query whose pages fill levelContent. listItems
 * merges the practice type, content, paging state and empty state into the rows the screen shows,
 * and timerVisibility does the same for the timer button. setPracticeLessonType must be called
 * first, because every pipeline that depends on the type waits for it to be non-null. Paging
 * members and timer members are delegated to the injected pager and learningTimer.
 */
package app.learning.factory

import app.core.time.ExpressionsViewModel
import timer.TimerVisibility as ReviewButtonVisibility
import app.base.BaseViewModel
import app.dashboard.learn.toLessonType
import app.lesson3.EmptyState
import app.lesson3.ListItem
import app.lesson3.createChatbotLoadingItems
import app.lesson3.createLoadingLessonItems
import mapper.toListItem
import app.lessons.ListItem as Lesson
import lesson.LessonSource
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import classroom.paging.Pager
import classroom.paging.PagingState
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import crash.CrashReporter
import vibration.Vibrator2
import vibration.ClickVibration
import user.repository.UserRepository
import events.ActionChannels

class SearchLessonsViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val analytics: SettingsStore,
    private val learningTimer: ExpressionsViewModel,
    private val pager: Pager<List<Lesson>>,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository), PracticeViewModel,
    Pager<List<Lesson>> by pager,
    ExpressionsViewModel by learningTimer {

    /**
     * Stays null until setPracticeLessonType runs, so listItems and the search pipeline emit
     * nothing before then.
     */
    private val _screenType = MutableStateFlow<PracticeLessonsType?>(null)
    override val practiceLessonType: StateFlow<PracticeLessonsType?> = _screenType.asStateFlow()

    /**
     * Holds the lessons of the current query only; it is emptied before each new query and on
     * searches that are too short.
     */
    internal val levelContent = MutableStateFlow<List<Lesson>>(emptyList())
    override val actions = ActionChannels.create<SearchLessonsAction>(this)
    /**
     * Starts as null and is filled when the practice type is set, which lets listItems produce its
     * first rows.
     */
    internal val emptyListContentType: MutableStateFlow<EmptyState?> = MutableStateFlow(null)
    private val isScrolledToBottom: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isListHeightCompletelyFilled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Combines its sources only after each has emitted, and two of them are filtered for nulls.
     * SharingStarted.Eagerly keeps it running from construction, and emptyList is the value until
     * then.
     */
    override val listItems: StateFlow<List<ListItem>> = combine(
        _screenType.filterNotNull(),
        levelContent,
        pager.pagingState,
        emptyListContentType.filterNotNull()
    ) { screenType, levelLessons, pagingState, emptyListContentType ->
        when {
            // While the first page loads, the screen shows type-specific skeleton rows, grammar or
            // chatbot.
            pagingState == PagingState.LOADING && levelLessons.isEmpty() ->
                buildList {
                    addAll(
                        when (screenType) {
                            PracticeLessonsType.GRAMMAR -> createLoadingLessonItems()
                            PracticeLessonsType.CONVERSATION -> createChatbotLoadingItems()
                        }
                    )
                }

            // While a later page loads, the lessons already fetched stay visible and a trailing
            // LoadPageItem is added.
            pagingState == PagingState.LOADING -> buildList {
                addAll(levelLessons.map { it.toListItem() })
                add(ListItem.LoadPageItem)
            }

            // When nothing is loading and the list is empty, a single EmptyItem shows the current
            // state, for example MinimumSearchCharacters after a two-letter query.
            levelLessons.isEmpty() -> buildList {
                add(ListItem.EmptyItem(emptyListContentType))
            }

            else -> buildList { addAll(levelLessons.map { it.toListItem() }) }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The initial empty value is skipped by drop(1) in init, so opening the screen starts no
     * search.
     */
    private val _searchText = MutableStateFlow("")
    override val searchText = _searchText
    /**
     * The empty text passes through the pipeline like typed text. It clears the results unless the
     * last trimmed query was already empty, which distinctUntilChanged suppresses.
     */
    override fun clearSearchText() {
        _searchText.value = ""
    }

    init {
        viewModelScope.launch {
            // Typing "cat" and then "cat " gives the same trimmed value, so only one search runs.
            // A change of practice type reruns the latest text through combine.
            _searchText.drop(1)
                .map { it.trim() }
                .debounce(500)
                .distinctUntilChanged()
                .combine(_screenType.filterNotNull()) { searchText, screenType ->
                    // Searches shorter than three characters only clear the results.
                    if (searchText.length < 3) {
                        // Cancelling the running query first keeps its late pages from being
                        // appended to the list that is cleared next.
                        currentSearchJob?.cancel()
                        currentSearchJob = null

                        emptyListContentType.value = EmptyState.MinimumSearchCharacters
                        levelContent.value = emptyList()
                        reset()
                        return@combine
                    }

                    // The order is cancel, then clear, then launch. Reversing it could let pages
                    // of the old query land in the new results.
                    currentSearchJob?.cancel()
                    levelContent.value = emptyList()
                    reset()
                    // The job runs in viewModelScope rather than in the combine block, and it is
                    // kept so the next qualifying text can cancel it.
                    currentSearchJob = viewModelScope.launch {
                        collectPagingItems(
                            coroutineScope = this,
                            queryParams = mapOf(
                                "searchText" to searchText,
                                "practiceLessonType" to screenType
                            ),
                            loadingResultHandler = { handleLoadingResult(it) }
                        )
                    }
                }
                .collect()
        }

        viewModelScope.launch {
            // collectLatest keeps only the newest type. Each change resets the empty state to the
            // initial message for that type, replacing any MinimumSearchCharacters state.
            _screenType.filterNotNull().collectLatest { screenType ->
                emptyListContentType.value = when (screenType) {
                    PracticeLessonsType.GRAMMAR -> EmptyState.GrammarSearchInitial
                    PracticeLessonsType.CONVERSATION -> EmptyState.ChatbotSearchInitial
                }
            }
        }
    }

    override fun onBackPressed() = actions.send(SearchLessonsAction.Back)

    override fun setPracticeLessonType(lessonsType: PracticeLessonsType) {
        _screenType.value = lessonsType
    }

    /**
     * Only lesson rows react, and skeleton rows are ignored. Locked lessons open the sales screen
     * at the LOCKED_CONTENT position without vibrating.
     */
    override fun onItemClicked(item: ListItem) {
        if (item !is ListItem.LevelContentLessonItem) return
        if (item.isLoading) return

        if (item.isLocked) {
            actions.send(SearchLessonsAction.OpenSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)))
            return
        }

        vibrator.vibrate(ClickVibration)
        // OpenLesson is sent only after analytics.putAll returns inside this coroutine.
        viewModelScope.launch {
            analytics.putAll(
                arrayOf(
                    AnalyticsEvent.LessonStart(null, item.lessonType.toLessonType(), LessonSource.PRACTICE, false),
                    AnalyticsEvent.LessonCompleted(null, item.lessonType.toLessonType(), LessonSource.PRACTICE, false)
                ),
                false
            )

            actions.send(
                SearchLessonsAction.OpenLesson(
                    LessonArguments(
                        lessonId = item.id,
                        lessonType = item.lessonType.toLessonType(),
                    )
                )
            )
        }
    }

    /**
     * Each emitted list is appended, not replaced. Correct results depend on levelContent being
     * cleared before a new query starts. Launched in the search's job, so a new query ends it.
     */
    private fun CoroutineScope.handleLoadingResult(dataFlow: Flow<List<Lesson>>) {
        launch {
            SubscribeLevelContentsFlow(this@SearchLessonsViewModelImpl, dataFlow).subscribe()
        }
    }

    /**
     * A failure of upstream goes to handler instead of the error dialog.
     */
    internal fun <T> withErrorCatcher(upstream: Flow<T>, handler: suspend (Throwable) -> Unit): Flow<T> =
        catchErrors(upstream) { onError { handler(it); false } }

    /**
     * Clears only when something is shown, so an already empty list does not reset the pager
     * again.
     */
    override fun clearResults() {
        if (levelContent.value.isNotEmpty()) {
            levelContent.value = emptyList()
            reset()
        }
    }

    /**
     * Written only by the search pipeline. It points to the single query whose pages are currently
     * being collected.
     */
    private var currentSearchJob: Job? = null

    /**
     * Visibility is recomputed when the user, scroll or fill flags, or the paging state change.
     */
    override val timerVisibility: StateFlow<ReviewButtonVisibility> = combine(
        userRepository.getLearningResults(100L).filterNotNull(),
        isScrolledToBottom,
        isListHeightCompletelyFilled,
        pager.pagingState
    ) { user, isScrolledToBottom, isListHeightCompletelyFilled, pagingState ->
        when {
            // Pro users are checked first, so for them the button stays hidden whatever the list
            // state.
            user.isPro -> ReviewButtonVisibility.HIDE
            // A list shorter than the screen shows the button, because the user cannot scroll to
            // reach an end.
            isListHeightCompletelyFilled.not() -> ReviewButtonVisibility.SHOW
            // Hidden only when both conditions hold: at the bottom before the last page arrives
            // gives SHOW, and at the bottom once it is reached gives HIDE.
            isScrolledToBottom && pagingState == PagingState.LAST_PAGE_REACHED -> ReviewButtonVisibility.HIDE
            else -> ReviewButtonVisibility.SHOW
        }
    }.stateIn(
        viewModelScope,
        sharingStarted(),
        ReviewButtonVisibility.UNINITIALIZED
    )

    override fun onHelpClicked() {
        actions.send(SearchLessonsAction.Help)
    }

    override fun setScrolledToBottom(isScrolledToBottom: Boolean) {
        this.isScrolledToBottom.value = isScrolledToBottom
    }

    /**
     * Forwarded unchanged to the pager, whatever levelContent holds.
     */
    override fun markLastItemReached() {
        pager.markLastItemReached()
    }

    override fun setListHeightCompletelyFilled(value: Boolean) {
        isListHeightCompletelyFilled.value = value
    }

    /**
     * Signals the pager only when results exist, so an empty or cleared search does not trigger
     * another page request.
     */
    override fun loadNextPageIfResults() {
        if (levelContent.value.isNotEmpty()) {
            pager.markLastItemReached()
        }
    }

}
