/*
 * Pages expressions of one list type from ExpressionRepository and turns them, with loading and
 * paging flags, into the rendered item list, the timer visibility and the start-lesson button
 * state, all as StateFlows. Each load request goes through onScreenAppear, which init, onStart and
 * onListBottomReached emit to, and each emission that gets through throttling launches
 * loadExpressions to append one page. Loading and expressionItems wait until setScreenType has
 * supplied a non-null type. onStop resets the list and paging so the next onStart loads from page
 * 0 again. One-shot navigation results go out through the actions channel.
 */
package app.dashboard.expressionlist

import androidx.lifecycle.viewModelScope
import events.ActionChannels
import events.EventChannel
import analytics2.SettingsStore as Analytics
import analytics2.AnalyticsEvent
import app.base.BaseViewModel
import app.core.time.ExpressionsViewModel as BackgroundTimer
import timer.TimerVisibility as ReviewButtonVisibility
import crash.CrashReporter
import app.expression.ExpressionRepository
import expressions.ExpressionItem
import flow.throttleFirst
import lesson.LessonSource
import app.lessons.AvailabilityStatus
import time.DateTimeProvider
import vibration.SelectionVibration
import vibration.ClickVibration
import vibration.Vibrator2
import classroom.paging.PagingState
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.practice.ExpressionCategory
import java.util.Collections
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository

/**
 * BackgroundTimer members are delegated to learningTimer, so this class adds no timer logic of its
 * own.
 */
@Suppress("LongParameterList")
class ExpressionListViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    dateTimeProvider: DateTimeProvider,
    private val expressionRepository: ExpressionRepository,
    learningTimer: BackgroundTimer,
    private val analytics: Analytics,
    private val vibrator: Vibrator2
) : ExpressionListViewModel,
    BaseViewModel(crashlytics, userRepository),
    BackgroundTimer by learningTimer {

    val actions: EventChannel<ExpressionListAction> = ActionChannels.create<ExpressionListAction>(this)
    /**
     * No replay, so an emission made while nothing collects is dropped; the single extra buffer
     * slot lets one trigger wait while the collector is busy.
     */
    private val onScreenAppear = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Starts true so skeleton rows show before the first page; only a successful load sets it
     * false and onStop sets it back to true.
     */
    private val isReloading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * FIRST_PAGE_NOT_LOADED_YET until a load finishes, IDLE after each load or failure, and
     * LOADING only while onListBottomReached has requested the next page.
     */
    private val pagingState: MutableStateFlow<PagingState> =
        MutableStateFlow(PagingState.FIRST_PAGE_NOT_LOADED_YET)
    /**
     * Index of the next page to request; it advances only after a successful result.
     */
    private val page = MutableStateFlow(0)
    private val _screenType = MutableStateFlow<ExpressionListType?>(null)
    override val screenType: StateFlow<ExpressionListType?> = _screenType.asStateFlow()
    private val expressions = MutableStateFlow<List<Expression>>(listOf())
    private val expressionCategory = MutableStateFlow<ExpressionCategory?>(null)
    /**
     * Ids whose favourite request is still running, so a repeated tap on the same expression
     * starts no second request.
     */
    private val expressionFavouritesInProgress = Collections.synchronizedList(mutableListOf<Long>())
    private val lastVisibleItemIndex = MutableStateFlow(-1)
    private val isListHeightCompletelyFilled = MutableStateFlow(false)
    /**
     * Null until the first page reports a status, so onStartLessonButtonClicked suspends until
     * then.
     */
    private val lessonAvailabilityStatus = MutableStateFlow<AvailabilityStatus?>(null)

    override val expressionItems: StateFlow<List<ExpressionItem>> = combine(
        screenType.filterNotNull(),
        expressions,
        isReloading,
        pagingState
    ) { type, expressions, isReloading, pagingState ->
        when {
            isReloading -> {
                buildList<ExpressionItem> {
                    // Ten skeleton rows, each followed by a divider, give 20 placeholder items
                    // with ids -1 to -10.
                    for (i in 1..10L) {
                        add(ExpressionItem.Skeleton(-i))
                        add(ExpressionItem.Divider(true))
                    }
                }
            }

            expressions.isEmpty() -> listOf(ExpressionItem.Empty(type))
            else -> {
                buildList<ExpressionItem> {
                    // no divider after the last expression
                    addAll(
                        buildList<ExpressionItem> {
                            // With three expressions this builds E, D, E, D, E, D, and dropLast(1)
                            // leaves five items; a Loading footer makes six.
                            for (expression in expressions) {
                                add(ExpressionItem.Expression(expression.id, expression))
                                add(ExpressionItem.Divider(false))
                            }
                        }.dropLast(1)
                    )
                    if (pagingState == PagingState.LOADING) {
                        add(ExpressionItem.Loading)
                    }
                }
            }
        }
    }.stateIn(
        scope = viewModelScope,
        initialValue = listOf(),
        started = SharingStarted.Eagerly
    )

    /**
     * Branches are checked in order and the first match wins: a pro user always gets HIDE. For a
     * non-pro user with five items on a full list, lastIndex 4 gives HIDE, while lastIndex 2 gives
     * SHOW. Nothing but UNINITIALIZED is emitted until getLearningResults yields a non-null value.
     */
    override val timerVisibility: StateFlow<ReviewButtonVisibility> =
        combine(
            lastVisibleItemIndex,
            userRepository.getLearningResults(100L).filterNotNull(),
            expressionItems,
            isReloading,
            isListHeightCompletelyFilled
        ) { lastIndex, user, items, isLoading, isListHeightCompletelyFilled ->
            when {
                // never show for pro users
                user.isPro -> {
                    ReviewButtonVisibility.HIDE
                }
                // always show when empty state shown
                items.any { it is ExpressionItem.Empty } -> {
                    ReviewButtonVisibility.SHOW
                }
                // always show when reloading is still in progress
                isLoading -> {
                    ReviewButtonVisibility.SHOW
                }
                // show while scrolling
                lastIndex != items.lastIndex -> {
                    ReviewButtonVisibility.SHOW
                }
                // don't hide when list height is not completely filled
                !isListHeightCompletelyFilled -> {
                    ReviewButtonVisibility.SHOW
                }
                else -> {
                    // otherwise hide
                    ReviewButtonVisibility.HIDE
                }
            }

        }
            .stateIn(viewModelScope, sharingStarted(), ReviewButtonVisibility.UNINITIALIZED)

    override val isStartLessonButtonEnabled: StateFlow<Boolean> = combine(
        expressionItems,
        screenType,
        expressions
    ) { expressionItems, screenType, expressions ->
        val containsExpressions = expressionItems.any { it is ExpressionItem.Expression }
        // A Favourite list also needs at least one item still marked favourite, so after the only
        // favourite is toggled off locally the button disables even though the row is still
        // listed.
        if (screenType == ExpressionListType.Favourite) {
            containsExpressions && expressions.any { it.isFavourite }
        } else {
            containsExpressions
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        // collectLatest would cancel its block on a new trigger, but each load is launched in
        // viewModelScope, so an earlier load keeps running and is not cancelled by a later
        // trigger.
        viewModelScope.launch {
            onScreenAppear.throttleFirst(400L, dateTimeProvider).collectLatest {
                viewModelScope.launch {
                    loadExpressions()
                }
            }
        }
        // First trigger, so the screen loads page 0 once a screen type is set.
        viewModelScope.launch {
            onScreenAppear.emit(Unit)
        }
    }

    override fun actions(): EventChannel<ExpressionListAction> = actions

    override fun setScreenType(type: ExpressionListType) {
        // Setting the type unblocks loadExpressions and the expressionItems combine, both of which
        // wait for a non-null type.
        _screenType.value = type
    }

    override fun onListBottomReached() {
        // Only IDLE starts a new page, so no second request is made while one is LOADING or before
        // the first page has arrived.
        if (pagingState.value == PagingState.IDLE) {
            pagingState.value = PagingState.LOADING
            viewModelScope.launch {
                onScreenAppear.emit(Unit)
            }
        }
    }

    override fun onExpressionLongPressed(item: ExpressionItem) {
        // Only real expression rows open the flash card sheet; skeletons, dividers, empty and
        // loading items are ignored.
        when (item) {
            is ExpressionItem.Expression -> {
                actions.send(
                    ExpressionListAction.NavigateToFlashCardBottomSheet(expression = item.expression)
                )
            }
            else -> Unit
        }
    }

    /**
     * Updates the favourite flag optimistically before the request. For example, isFavourite false
     * is flipped to true in the list, the request is sent with true, and on failure the original
     * item with false is put back. Each value the request emits then replaces the local copy.
     */
    override fun onItemFavouriteButtonClicked(item: ExpressionItem.Expression) {
        synchronized(expressionFavouritesInProgress) {
            if (!expressionFavouritesInProgress.contains(item.expression.id)) {
                viewModelScope.launch {
                    expressionFavouritesInProgress.add(item.expression.id)
                    updateExpression(item.expression.copy(isFavourite = !item.expression.isFavourite))
                    expressionRepository
                        .favouriteExpression(item.expression.id, !item.expression.isFavourite)
                        .catchErrors {
                            onError { _ ->
                                // restore the previous state when the request fails
                                updateExpression(item.expression)
                                false
                            }
                        }
                        .onCompletion {
                            // Runs after success or failure, so the id is released and the
                            // expression can be toggled again.
                            expressionFavouritesInProgress.remove(item.expression.id)
                            vibrator.vibrate(SelectionVibration)
                        }
                        .collect { updateExpression(it) }
                }
            }
        }
    }

    override fun updateLastVisibleItemIndex(index: Int) {
        // Reported by the list UI and compared with the last item index in timerVisibility.
        lastVisibleItemIndex.value = index
    }

    override fun onIsListHeightCompletelyFilled(value: Boolean) {
        // Reported by the list UI; while false, timerVisibility stays SHOW at the end of the list.
        isListHeightCompletelyFilled.value = value
    }

    override fun navigateToShop() {
        actions.send(ExpressionListAction.NavigateToShop)
    }

    /**
     * Start lesson button click on expression list screen
     */
    override fun onStartLessonButtonClicked() {
        viewModelScope.launch {
            // Waits for the status from the first loaded page; LOCKED opens the sales screen for
            // locked content, and AVAILABLE records analytics and opens the lesson for the current
            // list type.
            when (lessonAvailabilityStatus.filterNotNull().first()) {
                AvailabilityStatus.LOCKED -> {
                    actions.send(
                        ExpressionListAction.NavigateToSales(
                            salesMode = SalesMode.FetchByPosition(
                                position = SalesPosition.LOCKED_CONTENT
                            )
                        )
                    )
                }
                AvailabilityStatus.AVAILABLE -> {
                    vibrator.vibrate(ClickVibration)
                    analytics.putAll(
                        arrayOf(
                            AnalyticsEvent.LessonStart(
                                type = LessonType.EXPRESSION_EXERCISE,
                                source = LessonSource.PRACTICE
                            ),
                            AnalyticsEvent.LessonCompleted(
                                type = LessonType.EXPRESSION_EXERCISE,
                                source = LessonSource.PRACTICE
                            )
                        ),
                        false
                    )

                    // This local value shadows the screenType property and holds the first
                    // non-null type.
                    val screenType = screenType.filterNotNull().first()
                    actions.send(
                        ExpressionListAction.NavigateToLesson(
                            LessonArguments(
                                lessonType = LessonType.EXPRESSION_EXERCISE,
                                expressionListType = screenType,
                            )
                        )
                    )
                }
            }

        }
    }

    /**
     * Load expressions.
     */
    private suspend fun loadExpressions() {
        // Suspends until setScreenType has supplied a type.
        val type = screenType.filterNotNull().first()
        expressionRepository.getExpressionsByType(type, page.value)
            .onEach { result ->
                expressions.value = expressions.value + result.expressions
                lessonAvailabilityStatus.value = result.status
                // On success the page index advances and both flags clear. On failure only
                // pagingState returns to IDLE, so the same page is requested on the next trigger,
                // and if the first page failed the skeletons remain.
                page.value = page.value + 1
                pagingState.value = PagingState.IDLE
                isReloading.value = false
            }
            .catch {
                pagingState.value = PagingState.IDLE
            }
            .collect()
    }

    override fun onStart() {
        // Coming back to the screen triggers a load; after onStop this starts again from page 0.
        viewModelScope.launch {
            onScreenAppear.emit(Unit)
        }
    }

    override fun onStop() {
        // Resets every piece of paging state so the next load starts from an empty list at page 0
        // with skeletons shown.
        isReloading.value = true
        expressions.value = listOf()
        lessonAvailabilityStatus.value = null
        pagingState.value = PagingState.FIRST_PAGE_NOT_LOADED_YET
        page.value = 0
    }

    /**
     * Update expression in expressions.
     */
    private fun updateExpression(expression: Expression) {
        // Replaces items by id; if the id is absent, for example after onStop has cleared the
        // list, the list stays unchanged.
        expressions.value = expressions.value.map { item ->
            if (item.id == expression.id) expression else item
        }
    }
}
