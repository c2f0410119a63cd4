/*
 * Builds the assignment list screen state by paging assignments for a class and type, fetching the
 * lessons those assignments reference, and flattening both into header and lesson rows. Pages
 * arrive through the delegated pager; handlePagingResult appends each page and its lessons to
 * shared state flows, and assignmentItems recombines them with the paging state and an optional
 * placeholder list. initialize must run first: paging waits for a class id and type, and lesson
 * fetches wait for a language code. A classroom event or a lesson click arms a reload, which reset
 * then performs by showing placeholders, clearing stored data and restarting the pager.
 */
package app.lesson

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.classroom.assignment.Assignment
import app.classroom.assignment.AssignmentItem
import app.classroom.assignment.AssignmentLesson
import app.classroom.assignment.AssignmentLoadingItems
import app.classroom.model.AssignmentState
import app.assignment.status.AssignmentStatus
import events.ActionChannels
import events.EventChannel
import time.DateTimeProvider
import app.core.time.ExpressionsViewModel
import crash.CrashReporter
import eventbus.EventBus
import eventbus.ViewEvent
import app.lesson2.SolutionStatus
import app.lesson3.LineDecoratorAppearance
import app.lessons.AvailabilityStatus
import analytics2.SettingsStore
import classroom.paging.Pager
import classroom.paging.PagingState
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.classroom.AssignmentsType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.lesson4.LessonRepository
import user.repository.UserRepository

/**
 * Timer and paging calls not overridden here are forwarded to learningTimer and pager by
 * delegation, so pagingState and collectPagingItems come from the pager.
 */
class AssignmentsViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val lessonRepository: LessonRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val learningTimer: ExpressionsViewModel,
    private val eventBus: EventBus,
    private val analytics: SettingsStore,
    private val pager: Pager<List<Assignment>>,
) : BaseViewModel(crashlytics, userRepository),
    ExpressionsViewModel by learningTimer,
    AssignmentsViewModel,
    Pager<List<Assignment>> by pager {
    private val _assignmentsType = MutableStateFlow<AssignmentsType?>(null)
    val assignmentsType: StateFlow<AssignmentsType?> = _assignmentsType.asStateFlow()

    private val _classId = MutableStateFlow<String?>(null)
    val classId: StateFlow<String?> = _classId.asStateFlow()

    override val actions: EventChannel<LessonAction> = ActionChannels.create(this)

    /**
     * Returns the same channel object as actions.
     */
    val actionsSender get() = actions

    /**
     * Accumulated assignments across all loaded pages; null after a reset until the first new page
     * lands.
     */
    private val assignments = MutableStateFlow<List<Assignment>?>(null)
    /**
     * Lessons from every loaded page, keyed by lesson id, merged page by page so later pages can
     * overwrite earlier entries with the same id.
     */
    private val assignmentLessonsByLessonId = MutableStateFlow<Map<Long, AssignmentLesson>?>(null)
    /**
     * When non-null this list replaces the built rows entirely, which is how reset shows the
     * placeholder list before new data arrives.
     */
    private val loadingItems = MutableStateFlow<List<AssignmentItem>?>(null)
    /**
     * Arms the next reset call; without it reset does nothing.
     */
    private val isReloadAssignmentsEnabled = MutableStateFlow(false)
    private var pagingResultJob: Job? = null
    /**
     * Incremented on every effective reset so lesson fetches started for an older load can detect
     * they are stale and drop their result.
     */
    private var pagingGeneration = 0

    private val _languageCode = MutableStateFlow<String?>(null)
    private val languageCode: Flow<String> = _languageCode.filterNotNull()

    /**
     * Emits nothing until both assignments and the lesson map have been non-null at least once,
     * which is why the stateIn initial value is the placeholder list.
     */
    override val assignmentItems: StateFlow<List<AssignmentItem>> = combine(
        assignments.filterNotNull(),
        assignmentLessonsByLessonId.filterNotNull(),
        pagingState,
        loadingItems,
    ) { assignments, assignmentLessonsByLessonId, pagingState, loadingItems ->
        if (loadingItems != null)
            return@combine loadingItems

        val isLoading = pagingState == PagingState.LOADING

        // Empty is used only when both the assignments and the lesson map are empty.
        if (assignments.isEmpty() && assignmentLessonsByLessonId.isEmpty()) {
            return@combine listOf(AssignmentItem.Empty)
        }

        buildList {
            assignments.forEach { assignment ->
                val id = assignment.id.hashCode().toLong()
                val title = assignment.title
                val subTitle = assignment.subTitle
                val status = assignment.labelState.run {
                    when (state) {
                        // PENDING and LATE_SUBMITTED expect labelState.date to be set; any state
                        // other than the three named maps to Missed.
                        AssignmentState.PENDING -> AssignmentStatus.Deadline(dateTimeProvider.formatDate(date!!))
                        AssignmentState.SOLVED -> AssignmentStatus.Solved
                        AssignmentState.LATE_SUBMITTED -> AssignmentStatus.Late(dateTimeProvider.formatDate(date!!))
                        else -> AssignmentStatus.Missed
                    }
                }
                val createdAt = if (assignment.isVoluntary) AssignmentStatus.Voluntary else AssignmentStatus.Obligatory
                val headerItem = AssignmentItem.HeaderItem(id = id, title = title, subTitle = subTitle, typeTag = createdAt, statusTag = status, isLoading = false)
                add(headerItem)

                // A lesson id whose lesson was not returned by the repository produces no row, but
                // it still counts as a neighbour when choosing line decorators below.
                assignment.lessonIds.forEachIndexed { index, assignmentLessonId ->
                    val lesson = assignmentLessonsByLessonId[assignmentLessonId.lessonId]

                    if (lesson != null) {
                        val previousAssignmentLessonId = if (index > 0) {
                            assignment.lessonIds[index - 1]
                        } else null
                        val nextAssignmentLessonId = if (index < assignment.lessonIds.lastIndex) {
                            assignment.lessonIds[index + 1]
                        } else null

                        val result = assignment.myResults?.find { it.lesson.lessonId == lesson.id }

                        val id = lesson.id
                        val title = lesson.title
                        // The lesson subtitle is shown only until the user has a result for that
                        // lesson.
                        val subTitle = if (result == null) {
                            lesson.subTitle
                        } else null

                        val type = lesson.type
                        val solutionStatus = when {
                            result == null -> SolutionStatus.NOT_COMPLETED
                            // Only an exact ratio of 1f counts as perfect; 0.99 is plain
                            // COMPLETED.
                            result.solutionRatio == 1f -> SolutionStatus.PERFECTLY_COMPLETED
                            else -> SolutionStatus.COMPLETED
                        }
                        val isLocked = lesson.availabilityStatus == AvailabilityStatus.LOCKED
                        // Decorators connect consecutive lessons of one assignment: with three
                        // lesson ids the rows get SHOW_BOTTOM, SHOW_BOTH, SHOW_TOP, and a single
                        // lesson gets SHOW_NONE.
                        val lineDecoratorAppearance = when {
                            previousAssignmentLessonId != null && nextAssignmentLessonId != null -> LineDecoratorAppearance.SHOW_BOTH
                            previousAssignmentLessonId != null -> LineDecoratorAppearance.SHOW_TOP
                            nextAssignmentLessonId != null -> LineDecoratorAppearance.SHOW_BOTTOM
                            else -> LineDecoratorAppearance.SHOW_NONE
                        }
                        // The ratio is scaled and truncated, so 0.756 becomes 75.6 and then 75;
                        // null when there is no result.
                        val score = result?.solutionRatio?.times(100)?.toInt()
                        val chatbotCharacter = lesson.chatbotCharacter
                        val chatbotAvatarUrl = lesson.chatbotAvatarUrl
                        val assignmentId = assignment.id

                        add(
                            AssignmentItem.AssignmentLessonItem(isLoading = false, id = id, title = title, subTitle = subTitle, lessonType = type, solutionStatus = solutionStatus, isLocked = isLocked, shouldAnimateLockIcon = false, lineDecoratorAppearance = lineDecoratorAppearance, solutionPercentage = score, chatbotCharacter = chatbotCharacter, chatbotAvatarUrl = chatbotAvatarUrl, assignmentId = assignmentId)
                        )
                    }
                }
            }

            // A trailing Loading item marks that another page is being fetched.
            if (isLoading) {
                add(AssignmentItem.Loading)
            }
        }
    }.stateIn(viewModelScope, sharingStarted, AssignmentLoadingItems.loadingItems)

    private val isScrolledToBottom = MutableStateFlow(false)
    private val isListHeightCompletelyFilled = MutableStateFlow(false)

    /**
     * This is true for the placeholder list, for a list containing Empty, or unless the list
     * is both scrolled to the bottom and fills its height. It stays null until the first debounced
     * value arrives.
     */
    override val canShowOverlayViews: StateFlow<Boolean?> = combine(
        assignmentItems,
        isScrolledToBottom,
        isListHeightCompletelyFilled,
    ) { assignments, isScrolledToBottom, isListHeightCompletelyFilled ->
        assignments == AssignmentLoadingItems.loadingItems
        || assignments.isNotEmpty()
        && assignments.any { it is AssignmentItem.Empty }
        || !(isScrolledToBottom && isListHeightCompletelyFilled)
    }.debounce(100L).stateIn(viewModelScope, sharingStarted, null)

    init {
        // reload the paged assignments when classId or assignmentType changes
        viewModelScope.launch {
            // Each new non-null class id and type pair starts paging with those values as query
            // parameters; the outer collect keeps this running for the lifetime of viewModelScope.
            combine(
                classId.filterNotNull(),
                assignmentsType.filterNotNull(),
            ) { classId, assignmentType ->
                collectPagingItems(
                    coroutineScope = this@AssignmentsViewModelImpl.viewModelScope,
                    queryParams = mapOf(
                        "classId" to classId,
                        "assignmentType" to assignmentType.typeName,
                    ),
                    // Each loaded page is stored with its lessons.
                    loadingResultHandler = { pages -> viewModelScope.launch { pages.catchErrors().collect(::handlePagingResult) } },
                )
            }.collect()
        }

        // When the list ends with a loaded header row, Hidden is sent after 300 ms; collectLatest
        // cancels the pending delay if the list changes first, so only a stable list triggers it.
        viewModelScope.launch {
            assignmentItems
                .map { it.last() }
                .filterIsInstance<AssignmentItem.HeaderItem>()
                .filterNot { it.isLoading }
                .collectLatest {
                    delay(300L)
                    actions.send(LessonAction.Hidden)
                }
        }

        // subscribes to events
        viewModelScope.launch {
            eventBus.subscribe<ViewEvent.ClassroomEventWrapper>(::classroomEventHandler)
        }
    }

    // stores a loaded page of assignments together with their lessons
    private fun handlePagingResult(newAssignments: List<Assignment>) {
        // Each page job waits for the previous one, so pages are appended in arrival order even
        // when their lesson fetches finish out of order.
        val previousJob = pagingResultJob
        val generation = pagingGeneration
        pagingResultJob = viewModelScope.launch {
            previousJob?.join()
            val lessonIds = newAssignments.flatMap { assignment -> assignment.lessonIds.map { it.lessonId } }
            // Suspends until initialize has supplied a language code.
            val lessons = lessonRepository.getAssignmentLessons(lessonIds, languageCode.first())
            // A reset during the fetch bumps pagingGeneration, e.g. from 3 to 4, so a job captured
            // at 3 discards its page instead of mixing it into the reloaded list.
            if (generation != pagingGeneration) return@launch
            assignmentLessonsByLessonId.value = assignmentLessonsByLessonId.value.orEmpty() + lessons.associateBy { it.id }
            assignments.value = assignments.value.orEmpty() + newAssignments
            // Clearing the placeholder lets assignmentItems switch from placeholders to the built
            // rows.
            loadingItems.value = null
        }
    }

    // reloads the assignments after a classroom event
    private fun classroomEventHandler(event: ViewEvent.ClassroomEventWrapper) {
        isReloadAssignmentsEnabled.value = true
        // reset only reloads if no page is loading at the moment; otherwise the armed flag stays
        // set for a later call.
        reset()
    }

    /**
     * Fetches the full lesson in the screen language and asks the view to open it, passing the
     * assignment id along.
     */
    private suspend fun loadLesson(item: AssignmentItem.AssignmentLessonItem) {
        val lesson = lessonRepository.getLesson(item.id, languageCode.first())
        actions.send(LessonAction.OpenLesson(lesson, item.assignmentId))
    }

    /**
     * Setting these three values starts paging and unblocks lesson fetches; calling it again with
     * a new class or type restarts paging through the combine in init.
     */
    override fun initialize(
        assignmentsType: AssignmentsType,
        classId: String,
        languageCode: String,
    ) {
        _assignmentsType.value = assignmentsType
        _classId.value = classId
        _languageCode.value = languageCode
    }

    override fun onItemClicked(item: AssignmentItem) {
        viewModelScope.launch {
            // Only lesson rows react to clicks; headers, Empty and Loading rows are ignored, as
            // are placeholder lesson rows marked loading.
            val lessonItem = item as? AssignmentItem.AssignmentLessonItem

            when {
                lessonItem == null -> return@launch
                lessonItem.isLoading -> return@launch
                // Locked lessons open the sales screen for locked content instead of the lesson.
                lessonItem.isLocked -> {
                    actions.send(
                        LessonAction.ShowSales(
                            SalesMode.FetchByPosition(
                                position = SalesPosition.LOCKED_CONTENT
                            )
                        )
                    )
                }
                else -> {
                    viewModelScope.launch { loadLesson(lessonItem) }
                    // Arms a reload so returning from the lesson and calling reset refreshes
                    // results and scores.
                    isReloadAssignmentsEnabled.value = true
                }
            }
        }
    }

    override fun setScrolledToBottom(value: Boolean) {
        isScrolledToBottom.value = value
    }

    /**
     * Tells the pager the end of the list was reached so it can request the next page.
     */
    override fun markLastItemReached() {
        pager.markLastItemReached()
    }

    override fun setListHeightCompletelyFilled(value: Boolean) {
        isListHeightCompletelyFilled.value = value
    }

    /**
     * Placeholders are shown before the stored data is cleared and the pager restarted, so the
     * list never renders from a half-cleared state; the generation bump invalidates any page job
     * still fetching lessons.
     */
    override fun reset() {
        val isLoading = pagingState.value == PagingState.LOADING

        if (!isLoading && isReloadAssignmentsEnabled.value) {
            actions.send(LessonAction.Reset)
            loadingItems.value = AssignmentLoadingItems.loadingItems
            pagingGeneration++
            assignments.value = null
            assignmentLessonsByLessonId.value = null
            pager.reset()
            isReloadAssignmentsEnabled.value = false
        }
    }
}
