/*
 * Backs a practice-expressions screen: it holds expression statistics in a state flow, derives the
 * category list, overlay visibility and lesson-button state from it, and turns screen callbacks
 * into navigation actions sent on an event channel. Every screen appearance, meaning onStart and
 * one emission made at construction, goes through onScreenAppear, is delayed with delayedBy and
 * then runs an ExpressionStatisticsFetcher built on this view model. The mutable statistics and
 * first-loading flows are internal so that code can reach them. ExpressionsViewModel members are
 * delegated to learningTimer.
 */
package app.practice.coroutines

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import category.ExpressionCategoryItem
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import crash.CrashReporter
import time.DateTimeProvider
import events.ActionChannels
import events.EventChannel
import app.expression.ExpressionRepository
import flavor.Flavor
import flows.delayedBy
import vibration.ClickVibration
import vibration.Vibrator2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.core.time.ExpressionsViewModel
import lesson.LessonSource
import app.lessons.AvailabilityStatus
import app.lessons.PracticeExpressionsStatistics
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import user.repository.UserRepository

class PracticeExpressionsViewModelImpl constructor(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    dateTimeProvider: DateTimeProvider,
    private val learningTimer: ExpressionsViewModel,
    private val flavor: Flavor,
    internal val expressionRepository: ExpressionRepository,
    private val analytics: SettingsStore,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository),
    PracticeExpressionsView,
    ExpressionsViewModel by learningTimer {

    override val actions: EventChannel<PracticeExpressionsAction> = ActionChannels.create(this)

    /**
     * Has no replay, so an emission made before the init collector subscribes is lost. The
     * one-slot buffer lets an emission be held while the collector is still busy.
     */
    private val onScreenAppear = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Default until real statistics arrive: zero counts, LOCKED status, progress 0f, no
     * categories.
     */
    internal val mutableExpressionStatistics: MutableStateFlow<PracticeExpressionsStatistics> =
        MutableStateFlow(PracticeExpressionsStatistics(0, 0, 0, AvailabilityStatus.LOCKED, 0f, null, emptyList()))
    override val expressionStatistics = mutableExpressionStatistics.asStateFlow()
    /**
     * Starts true. The derived flows below treat true as not yet loaded.
     */
    internal val mutableIsFirstLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)

    private val isScrolledToLastExpressionCategory = MutableStateFlow(false)

    /**
     * Overlays may show while still first-loading or while the list is not scrolled to its last
     * category. For example, loaded and scrolled to the end gives false. The value is null until
     * the combined flow produces a value.
     */
    override val canShowOverlayViews: StateFlow<Boolean?> = combine(
        mutableIsFirstLoading, isScrolledToLastExpressionCategory,
    ) { isFirstLoading, isScrolledToLastExpressionCategory ->
        isFirstLoading || isScrolledToLastExpressionCategory.not()
    }.stateIn(viewModelScope, sharingStarted(), null)

    /**
     * Each of these callbacks only sends a navigation action: this one opens the Active list,
     * refresh opens Favourite and scrollToTop opens Passive.
     */
    override fun hideLoading() {
        actions.send(PracticeExpressionsAction.NavigateToExpressionList(ExpressionListType.Active))
    }

    override fun clearSelection() {
        actions.send(PracticeExpressionsAction.NavigateToExpressionStrengthInfo)
    }

    override fun refresh() {
        actions.send(PracticeExpressionsAction.NavigateToExpressionList(ExpressionListType.Favourite))
    }

    override fun scrollToTop() {
        actions.send(PracticeExpressionsAction.NavigateToExpressionList(ExpressionListType.Passive))
    }

    /**
     * Placeholder rows are ignored; only real categories open their list.
     */
    override fun openExpression(item: ExpressionCategoryItem) {
        when(item) {
            is ExpressionCategoryItem.Category -> actions.send(PracticeExpressionsAction.NavigateToExpressionList(ExpressionListType.Category(item.category)))
            is ExpressionCategoryItem.Placeholder -> return
        }
    }

    override fun hideKeyboard() {
        viewModelScope.launch {
            actions.send(
                when (expressionStatistics.filterNotNull().first().status) {
                    AvailabilityStatus.LOCKED -> PracticeExpressionsAction.NavigateToSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT))
                    // Available content vibrates, records lesson start and completion events, then
                    // opens a passive expression-exercise lesson.
                    AvailabilityStatus.AVAILABLE -> {
                        vibrator.vibrate(ClickVibration)
                        analytics.putAll(
                            arrayOf(
                                AnalyticsEvent.LessonStart(null, LessonType.EXPRESSION_EXERCISE, LessonSource.PRACTICE, false),
                                AnalyticsEvent.LessonCompleted(null, LessonType.EXPRESSION_EXERCISE, LessonSource.PRACTICE, false)
                            ),
                            false
                        )
                        PracticeExpressionsAction.NavigateToLesson(
                            LessonArguments(
                                lessonType = LessonType.EXPRESSION_EXERCISE,
                                expressionListType = ExpressionListType.Passive
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Each start triggers another delayed reload through the init collector.
     */
    override fun onStart() {
        viewModelScope.launch {
            onScreenAppear.emit(Unit)
        }
    }

    override fun setCanShowOverlays(value: Boolean) {
        isScrolledToLastExpressionCategory.value = value
    }

    /**
     * drop(1) skips the flow's current value, the default statistics, so the placeholder list
     * stays until the next statistics value arrives. Each category item uses the category id as
     * its id.
     */
    override val expressionCategoryItems: StateFlow<List<ExpressionCategoryItem>> = expressionStatistics
        .drop(1)
        .map { it.categories.map { ExpressionCategoryItem.Category(it.id, it) } }
        .stateIn(
            viewModelScope,
            sharingStarted(),
            initialValue = buildList {
                // Builds 24 placeholders with ids -1 to -24: it = 0 gives -1, and it = 23 gives
                // -24.
                repeat(24) { add(ExpressionCategoryItem.Placeholder(-it.toLong() - 1)) }
            }
        )

    /**
     * The button is enabled only after first loading and while progress is not exactly 1f. For
     * example, loaded with progress 0.5f gives true, and progress 1f gives false.
     */
    override val isStartPassiveExpressionsLessonButtonEnabled = combine(
        mutableIsFirstLoading,
        mutableExpressionStatistics
    ) { isFirstLoading, statistics ->
        !isFirstLoading && statistics.progress != 1f
    }.stateIn(viewModelScope, sharingStarted(), false)

    init {
        // collectLatest cancels a running fetch when a newer appearance arrives. coroutineScope
        // keeps the block open until the fetcher's child work ends, so that cancellation also
        // reaches that work.
        viewModelScope.launch {
            onScreenAppear
                .delayedBy(DELAY_TIME, dateTimeProvider)
                .collectLatest {
                    // Reloads the statistics whenever the screen appears
                    coroutineScope {
                        ExpressionStatisticsFetcher(this@PracticeExpressionsViewModelImpl).fetch()
                    }
                }
        }
        // This emission is launched after the collector, so the first load starts without waiting
        // for onStart.
        viewModelScope.launch { onScreenAppear.emit(Unit) }
    }

    companion object {
        private const val DELAY_TIME = 400L
    }
}
