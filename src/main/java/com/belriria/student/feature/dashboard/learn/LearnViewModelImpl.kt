/*
 * Drives the Learn dashboard screen: it loads the current level's content, merges it with level
 * info, the user and per-lesson progress into list rows, and turns scroll and click callbacks from
 * the view into one-off actions. Mutable state flows hold the shared state, and collectors started
 * in init derive the selected tab, the loading flag and the timer visibility from them. A level
 * load runs through loadLevelContentItems, which fills the skeleton, the level info and the index
 * of the lesson to continue with. Lesson progress is fetched for visible rows in a separate scope
 * that onPause cancels and clears. The nested helper classes each hold one step that reads or
 * writes the view model's state.
 */
package com.belriria.student.feature.dashboard.learn

import analytics2.SettingsStore
import androidx.lifecycle.viewModelScope
import app.settings.AppSettingsRepository
import app.base.BaseViewModel
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.user.User
import com.belriria.student.model.user.isKidsUser
import com.belriria.student.network.error.BelririaApiError
import content.ContentRepository
import crash.CrashReporter
import engagement.UserEngagementController
import eventbus.EventBus
import eventbus.ViewEvent
import events.EventChannel
import events.eventChannel
import flavor.Flavor
import userflag.KidsCourseFlagUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import app.dashboard.learn.CheckFirstTimeOnIslandUserSetting
import app.dashboard.learn.LearnView
import app.dashboard.learn.ScrollAlignment
import app.dashboard.learn.SectionIndicator
import app.dashboard.learn.VisibleLessonsUpdater
import app.lesson4.LessonRepository
import app.lesson3.ListItem
import levelcontent.buildLevelContentItems
import levelcontent.createLoadingItems
import levelinfo.LevelInfo
import app.lesson2.LessonProgress
import resources.ResourceProvider
import app.level.model.LessonType2
import subscription.PurchaseManager
import time.DateTimeProvider
import app.core.time.ExpressionsViewModel
import timer.TimerVisibility
import usersettings.UserSettingsRepository
import vibration.ClickVibration
import vibration.SelectionVibration
import vibration.Vibrator2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.level.model.LevelItem
import user.repository.UserRepository

/**
 * Timer and engagement calls are delegated to the injected objects, so only the overrides written
 * here change their behaviour.
 */
class LearnViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    internal val userSettingsRepository: UserSettingsRepository,
    private val kidsCourseFlagUpdater: KidsCourseFlagUpdater,
    private val contentRepository: ContentRepository,
    private val lessonRepository: LessonRepository,
    private val subscriptionRepository: PurchaseManager,
    private val flavor: Flavor,
    private val dateTimeProvider: DateTimeProvider,
    internal val learningTimer: ExpressionsViewModel,
    private val eventBus: EventBus,
    internal val analytics: SettingsStore,
    private val userEngagementController: UserEngagementController,
    private val resourceProvider: ResourceProvider,
    private val appSettingsRepository: AppSettingsRepository,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository),
    LearnView,
    ExpressionsViewModel by learningTimer,
    UserEngagementController by userEngagementController {

    /**
     * Bounds of the last visible-lesson request from loadVisibleLessons, read back through the
     * getters below.
     */
    private var indexFromLoadItems: Int = 0
    private var indexToLoadItems: Int = 0
    /**
     * Set by onAutomaticScrollStarted and cleared when the scroll finishes or scrollToSelectedTab
     * runs; while it is set, updateProgress does not move the selected tab, so a programmatic
     * scroll does not flip tabs on the way.
     */
    private var isAutomaticScrollInProgress = false

    /**
     * One-off events for the view: navigation, scrolling and tab selection.
     */
    override val actions: EventChannel<LearnAction> = eventChannel(this)

    private val _user = MutableStateFlow<User?>(null)
    override val user: StateFlow<User?> = _user.asStateFlow()

    /**
     * Lesson id to progress; it only grows through updateLessonProgress and is emptied by
     * stopLessonProgressScope.
     */
    private val lessonsProgress = MutableStateFlow<Map<Long, LessonProgress>>(emptyMap())
    /**
     * Stays null until the first load; resetLevelState sets it to an empty list rather than null,
     * so filterNotNull collectors still see the reset.
     */
    internal val contentSkeleton = MutableStateFlow<List<LevelItem>?>(null)
    /**
     * Ids are added by a click on a locked bonus lesson or a classroom event, and removed when the
     * view reports that the animation finished.
     */
    private val lessonIdsToAnimateLockIcon = MutableStateFlow<Set<Long>>(emptySet())
    /**
     * Written only by updateProgress; the init collector maps it to a section.
     */
    private val firstCompletelyVisibleItemIndex = MutableStateFlow(0)
    private val selectedTabIndex = MutableStateFlow(0)

    private val _currentLevelInfo = MutableStateFlow<LevelInfo?>(null)
    override val currentLevelInfo: StateFlow<LevelInfo?> = _currentLevelInfo.asStateFlow()
    internal val currentLevelInfoState get() = _currentLevelInfo

    // Set while the level's content failed to load, cleared once content is applied.
    internal val hasLevelContentError = MutableStateFlow(false)

    private val isCurrentLevelInfoLoading = MutableStateFlow(false)
    private val isLevelContentLaidOut = MutableStateFlow(false)
    /**
     * Position in the content skeleton of the user's current lesson, or null when that lesson is
     * not in the loaded content.
     */
    internal val nextLessonToContinueWithIndex = MutableStateFlow<Int?>(null)

    internal val _fabState = MutableStateFlow<FabState>(FabState.Hidden)
    /**
     * Each new FAB state also tells the view whether Back should scroll, which is true for any
     * state other than Hidden.
     */
    override val fabState: StateFlow<FabState> = _fabState
        .onEach { actions.send(LearnAction.SetScrollOnBack(it != FabState.Hidden)) }
        .stateIn(viewModelScope, sharingStarted, FabState.Hidden)

    /**
     * Starts true, goes false once info, skeleton and layout are all present, and resetLevelState
     * sets it back to true.
     */
    internal val _isLevelLoading = MutableStateFlow(true)
    override val isLevelLoading: StateFlow<Boolean> = _isLevelLoading.asStateFlow()

    /**
     * Shows the entry point until the first result arrives, then only for a non-null user who is
     * not a kids user.
     */
    override val isRendaToVisible: StateFlow<Boolean> = userRepository.getLearningResults(100L)
        .map { it != null && !it.isKidsUser }
        .stateIn(viewModelScope, sharingStarted, true)

    private val lastVisibleItemIndex = MutableStateFlow(-1)

    /**
     * Emits only after info, skeleton and a non-null user each have a value; eager sharing keeps
     * it current with no collector, so timerVisibility and findSectionIndex-related code can read
     * the latest rows, and loading placeholders show first.
     */
    override val levelContentItems: StateFlow<List<ListItem>> = combine(
        currentLevelInfo.filterNotNull(),
        contentSkeleton.filterNotNull(),
        userRepository.getLearningResults(100L).filterNotNull(),
        lessonsProgress,
        lessonIdsToAnimateLockIcon
    ) { info, items, user, progress, idsToAnimateLockIcon ->
        items.buildLevelContentItems(info, user, progress, idsToAnimateLockIcon)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, createLoadingItems())

    /**
     * mapLatest drops a calculation that a newer skeleton supersedes.
     */
    override val sectionIndicators: StateFlow<List<SectionIndicator>> = contentSkeleton
        .filterNotNull()
        .mapLatest { sectionIndicators(it) }
        .stateIn(viewModelScope, sharingStarted, emptyList())

    // The timer is hidden for pro users and while the last item of the level is visible
    override val timerVisibility: StateFlow<TimerVisibility> = combine(
        lastVisibleItemIndex,
        user.filterNotNull()
    ) { lastVisibleIndex, currentUser ->
        if (currentUser.isPro) {
            TimerVisibility.HIDE
        } else if (lastVisibleIndex != levelContentItems.first().lastIndex) {
            TimerVisibility.SHOW
        } else {
            TimerVisibility.HIDE
        }
    }.stateIn(viewModelScope, sharingStarted, TimerVisibility.UNINITIALIZED)

    /**
     * onResume reloads the content when dateTimeProvider.diff between this value and now reaches
     * 1.
     */
    internal var contentSkeletonTimestamp: Long = dateTimeProvider.now()
    /**
     * Separate from viewModelScope so progress fetches can be cancelled on pause; a cancelled
     * scope accepts no new work, so stopLessonProgressScope replaces it.
     */
    private var lessonProgressScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        // The load starts before any collector below, so the first emission of the skeleton is not
        // waited on by them.
        loadLevelContentItems()

        viewModelScope.launch {
            userRepository.observeLocalUser().collect { _user.value = it }
        }

        viewModelScope.launch {
            selectedTabIndex.collectLatest { index ->
                actions.send(LearnAction.SelectActiveTab(index))
            }
        }

        viewModelScope.launch {
            firstCompletelyVisibleItemIndex.collectLatest { index ->
                selectedTabIndex.value = findSectionIndex(index)
            }
        }

        // When a new section list arrives, the tab is recomputed for the row already on screen;
        // empty lists are skipped because findSectionIndex would then fall back to 0.
        viewModelScope.launch {
            sectionIndicators
                .filter { it.isNotEmpty() }
                .collectLatest {
                    selectedTabIndex.value = findSectionIndex(firstCompletelyVisibleItemIndex.value)
                }
        }

        // Only clears the loading flag; turning it on again is left to resetLevelState.
        viewModelScope.launch {
            combine(
                currentLevelInfo.filterNotNull(),
                contentSkeleton.filterNotNull(),
                isLevelContentLaidOut
            ) { _, _, isLaidOut ->
                isLaidOut
            }.collectLatest { isLaidOut ->
                if (isLaidOut) {
                    _isLevelLoading.value = false
                }
            }
        }

        // Once the list's items have been shown for 500 ms, the screen reports the rows in view.
        viewModelScope.launch {
            // collectLatest cancels a pending delay when the rows change within 500 ms, so only a
            // list that stayed unchanged that long is reported.
            NonEmptyListFlow(levelContentItems).collectLatest { ListDelayEmitter(this@LearnViewModelImpl).handle(it) }
        }

        viewModelScope.launch {
            // Once the lesson to continue with is known, the tab follows its section.
            nextLessonToContinueWithIndex.filterNotNull().collectLatest { index ->
                selectedTabIndex.value = findSectionIndex(index)
            }
        }

        viewModelScope.launch {
            // A classroom event makes the lock icon of the lesson with that id animate.
            eventBus.subscribe(ViewEvent.ClassroomEventWrapper::class) { event ->
                lessonIdsToAnimateLockIcon.update { it + event.id }
            }
        }

        viewModelScope.launch {
            // Any dashboard event restarts the application.
            eventBus.subscribe(ViewEvent.DashboardEventWrapper::class) {
                actions.send(LearnAction.RestartApplication)
            }
        }

        viewModelScope.launch {
            UserFlowCollectJob(userRepository, this@LearnViewModelImpl).run()
        }

        viewModelScope.launch {
            userSettingsRepository.refresh()
            // The first visit of the Learn tab (the island) is reported once, after the settings
            // are read: the setting it stores keeps it from being reported again.
            CheckFirstTimeOnIslandUserSetting(this@LearnViewModelImpl)()
        }
    }

    /**
     * Clears what describes the old level before a different level is loaded, so stale rows and
     * info are not combined with the new content.
     */
    private fun resetLevelState() {
        isLevelContentLaidOut.value = false
        _isLevelLoading.value = true
        _currentLevelInfo.value = null
        contentSkeleton.value = emptyList()
    }

    /**
     * Runs in its own scope so onPause can cancel pending fetches without touching viewModelScope
     * work. The fetched progress is added to what is already known.
     */
    internal fun updateLessonProgress(lessonIds: List<Long>) {
        // The ids are copied into a new list before the fetch.
        lessonProgressScope.launch {
            val progress = lessonRepository.fetchLessonProgress(ArrayList(lessonIds))
            // Map plus keeps the newer value on an id clash: {1:a} + {1:b, 2:c} gives {1:b, 2:c}.
            lessonsProgress.update { it + progress }
        }
    }

    /**
     * Read-only views of internal state for the helper classes that work with this view model.
     */
    internal fun getLessonsProgress(): StateFlow<Map<Long, LessonProgress>> = lessonsProgress

    internal fun getContentSkeleton(): StateFlow<List<LevelItem>?> = contentSkeleton

    internal fun getIndexFromLoadItems() = indexFromLoadItems

    internal fun getIndexToLoadItems() = indexToLoadItems

    private suspend fun fetchCurrentLevel(): Int {
        // Reads the level from the cached user, not from the loaded content.
        return userRepository.getCachedUser().currentLevel
    }

    internal fun updateContentSkeletonTimestamp() {
        // Restarts the age that onResume compares against.
        contentSkeletonTimestamp = dateTimeProvider.now()
    }

    private fun scrollToLesson(index: Int) {
        actions.send(LearnAction.ScrollLevelContentToIndex(index, ScrollAlignment.CENTER))
        // The tab is set directly because during an automatic scroll updateProgress would not
        // update it.
        selectedTabIndex.value = findSectionIndex(index)
    }

    override fun start() = learningTimer.start()

    override fun onStart() {
        userEngagementController.onLearnScreenAppeared()
    }

    override fun onLanguageLevelUpdated() {
        // The old level state is reset before the reload so the screen shows loading instead of
        // the previous language's rows.
        viewModelScope.launch {
            resetLevelState()
            loadLevelContentItems()
        }
    }

    override fun openLesson(item: ListItem) {
        when (item) {
            is ListItem.LevelContentLessonItem -> {
                // Rows still loading ignore clicks.
                if (!item.isLoading) {
                    if (item.isLocked) {
                        when (item.lessonType) {
                            LessonType2.BONUS -> {
                                // A locked bonus lesson only animates its lock icon and opens
                                // nothing.
                                lessonIdsToAnimateLockIcon.update {
                                    it + item.id
                                }
                            }

                            LessonType2.PA_EXAM_FOR_LEVEL,
                            LessonType2.PA_EXAM_FOR_TOPIC -> {
                                // Exam lessons require statusDetails to be present; its title and
                                // message fill the info screen.
                                actions.send(
                                    LearnAction.NavigateToInfo(
                                        InfoType.PublicAdministrationExamRequirement(
                                            item.statusDetails!!.title,
                                            item.statusDetails.message,
                                        ),
                                    ),
                                )
                            }

                            else -> {
                                // Every other locked lesson type leads to the sales screen for
                                // locked content.
                                actions.send(
                                    LearnAction.NavigateToSales(
                                        SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT),
                                    ),
                                )
                            }
                        }
                    } else {
                        // Only unlocked lessons vibrate and open.
                        vibrator.vibrate(ClickVibration)
                        viewModelScope.launch {
                            onLevelContentLessonItemClick(item)
                        }
                    }
                }
            }

            is ListItem.NextLevelItem -> {
                // A locked next-level row does nothing, while the previous level is always
                // reachable.
                if (!item.isLocked) {
                    updateUserLevel(1)
                }
            }

            is ListItem.PreviousLevelItem -> {
                updateUserLevel(-1)
            }

            else -> {}
        }
    }

    override fun onRendaToClicked() {
        // The click is ignored while the entry point is hidden.
        if (isRendaToVisible.value) {
            actions.send(LearnAction.NavigateToRendaTo)
        }
    }

    override fun onCleared() {
        // The progress scope is separate from viewModelScope, so it is cancelled here.
        lessonProgressScope.cancel()
    }

    override fun scrollToSelectedTab() {
        // Clearing the flag lets later scroll reports move the tab again.
        isAutomaticScrollInProgress = false
        actions.send(LearnAction.ScrollTabsToIndex(selectedTabIndex.value))
    }

    override fun onFabClicked() {
        viewModelScope.launch {
            // first() on a StateFlow returns its current value; a null index means no current
            // lesson in this level, so the list scrolls to the next-level row.
            val nextLessonToContinueWithIndex = nextLessonToContinueWithIndex.first()
            if (nextLessonToContinueWithIndex != null) {
                scrollToLesson(nextLessonToContinueWithIndex)
            } else {
                actions.send(LearnAction.ScrollToNextLevel(ScrollAlignment.CENTER))
            }
            vibrator.vibrate(SelectionVibration)
        }
    }

    override fun showRendaTo() {
        actions.send(LearnAction.NavigateToStreakCalendar)
    }

    override fun onAutomaticScrollStarted() {
        isAutomaticScrollInProgress = true
    }

    override fun updateProgress(firstVisibleIndex: Int, lastVisibleIndex: Int, firstCompletelyVisibleIndex: Int) {
        lastVisibleItemIndex.value = lastVisibleIndex
        viewModelScope.launch {
            // The FAB hides while the lesson to continue with is on screen, else points to it.
            updateFab(startIndex = lastVisibleIndex, endIndex = firstVisibleIndex)
        }

        // -1 means no row is fully visible; example: first visible 4 and completely visible -1
        // selects row 4.
        val itemIndexToSelect = if (firstCompletelyVisibleIndex != -1) {
            firstCompletelyVisibleIndex
        } else {
            firstVisibleIndex
        }

        if (!isAutomaticScrollInProgress) {
            firstCompletelyVisibleItemIndex.value = itemIndexToSelect
        }
    }

    override fun onPromotionCodeRedeemed(code: String?) {
        // A null code never reaches the repository and shows the generic unknown-error message.
        if (code != null) {
            viewModelScope.launch {
                // Results that map to no action are dropped by mapNotNull, and the rest go to the
                // view.
                subscriptionRepository.redeemPromotionCode(code)
                    .catchErrors()
                    .mapNotNull { onPromotionCodeRedeemedCoroutine(it) }
                    .collect { actions.send(it) }
            }
        } else {
            actions.send(
                LearnAction.NavigateToPromotionError(
                    errorMessage = resourceProvider.getString(R.string.error_unknown),
                ),
            )
        }
    }

    override fun selectTab(index: Int) {
        selectedTabIndex.value = index
        // The section's id is used as the row index to scroll to; the index must lie within
        // sectionIndicators.
        val id = sectionIndicators.value[index].id
        actions.send(LearnAction.ScrollLevelContentToIndex(id, ScrollAlignment.TOP))
    }

    /**
     * Used after the kids-only BravoFen screen has been shown for the shop.
     */
    override fun navigateToShopAfterBravoFen() {
        actions.send(LearnAction.NavigateToShop)
    }

    override fun navigateToTargetLanguageChooserAfterBravoFen() {
        actions.send(LearnAction.NavigateToTargetLanguageChooser)
    }

    override fun onTimerClicked() {
        viewModelScope.launch {
            // Kids users see the BravoFen screen before the shop; others go straight there.
            if (userRepository.getCachedUser().isKidsUser) {
                actions.send(LearnAction.ShowBravoFenForShop)
            } else {
                actions.send(LearnAction.NavigateToShop)
            }
        }
    }

    override fun onLevelContentLaidOut() {
        // Reported by the view; together with loaded info and skeleton this ends the loading
        // state.
        isLevelContentLaidOut.value = true
    }

    override fun onLanguageChooserButtonClicked() {
        viewModelScope.launch {
            // Kids users see the BravoFen screen before the target language chooser.
            if (userRepository.getCachedUser().isKidsUser) {
                actions.send(LearnAction.ShowBravoFenForTargetLanguageChooser)
            } else {
                actions.send(LearnAction.NavigateToTargetLanguageChooser)
            }
        }
    }

    override fun showError() {
        actions.send(LearnAction.LevelChangedEvent(selectedTabIndex.value))
    }

    override fun dismissDialog() {
        actions.send(LearnAction.RestartApplication)
    }

    override fun onAutomaticScrollFinished() {
        isAutomaticScrollInProgress = false
    }

    override fun onPause() {
        // Pending progress fetches stop and the known progress is dropped, so it is fetched again
        // on return.
        stopLessonProgressScope()
    }

    override fun onResume() {
        userEngagementController.onLearnScreenAppeared()

        // Content older than the diff threshold is reloaded on every return to the screen.
        if (dateTimeProvider.diff(contentSkeletonTimestamp, dateTimeProvider.now()) >= 1L) {
            viewModelScope.launch {
                loadLevelContentItems()
            }
        }
        // The flag keeps a second level-info request from starting while one is running, including
        // a running content load.
        if (!isCurrentLevelInfoLoading.value) {
            viewModelScope.launch {
                isCurrentLevelInfoLoading.value = true
                _currentLevelInfo.value = userRepository.getLevelInfo()
                isCurrentLevelInfoLoading.value = false
            }
        }

        viewModelScope.launch {
            // Refreshes the user from the cached copy on each return.
            _user.value = userRepository.getCachedUser()
        }
    }

    fun stopLessonProgressScope() {
        // The scope is replaced, not just cancelled, because a cancelled scope cannot launch the
        // next updateLessonProgress call.
        lessonProgressScope.cancel()
        lessonProgressScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        lessonsProgress.value = emptyMap()
    }

    override fun onLockIconAnimationFinished(lessonItem: ListItem.LevelContentLessonItem) {
        lessonIdsToAnimateLockIcon.update { it - lessonItem.id }
    }

    /**
     * Each indicator's id is the row where its section starts, and a section ends where the next
     * one begins or at the skeleton's size; with ids [0, 5, 12] and 20 rows, row 7 gives 1, row 15
     * gives 2, and row 25 or no indicators give 0.
     */
    fun findSectionIndex(itemIndex: Int): Int {
        val indicators = sectionIndicators.value
        indicators.forEachIndexed { index, section ->
            val nextSectionStartIndex =
                if (index < indicators.lastIndex) {
                    indicators[index + 1].id
                } else {
                    // The skeleton must be non-null whenever the last section is checked.
                    contentSkeleton.value!!.size
                }.toLong()

            if (itemIndex in section.id until nextSectionStartIndex) {
                return index
            }
        }
        return 0
    }

    fun loadLevelContentItems() {
        // Loading stays on until the view reports the new layout.
        isLevelContentLaidOut.value = false
        viewModelScope.launch {
            val userFlow = userRepository.observeLocalUser()
            val currentLevel = fetchCurrentLevel()
            // zip pairs each content emission with one user emission, so content waits until the
            // local user flow also emits.
            contentRepository.getContentByLevel(currentLevel)
                .zip(userFlow) { content, _ -> content }
                .onStart { isCurrentLevelInfoLoading.value = true }
                .catchErrors { onError { error ->
                    hasLevelContentError.value = true
                    // These API errors are shown by the screen itself instead of the generic handling
                    if (error is BelririaApiError &&
                        (error.code == 602 || error.code == 606 || error.code == 616 || error.code == 608 || error.code == 609)
                    ) {
                        actions.send(LearnAction.NavigateToPromotionError(errorMessage = error.message))
                        false
                    } else {
                        true
                    }
                } }
                .onCompletion { isCurrentLevelInfoLoading.value = false }
                .collectLatest { content ->
                    val levelInfo = userRepository.getLevelInfo()
                    // Restarts the age check used in onResume from the content applied here.
                    ApplyLoadedContentContinuation(this@LearnViewModelImpl)(levelInfo to content)
                    // The lesson to continue with drives the FAB, the selected tab and the tooltips.
                    val nextLessonIndex = ItemIndexFinder().find(levelInfo, content, true)
                    SelectedIndexHandler(this@LearnViewModelImpl).handle(nextLessonIndex)
                    // Stars and the lesson index go to the engagement controller after the index
                    // has been stored.
                    userEngagementController.onLessonContentLoaded(levelInfo.level.stars, nextLessonIndex)
                }
        }
    }

    override fun loadVisibleLessons(indexFromLoadItems: Int, indexToLoadItems: Int) {
        // Stored before the update runs so the getters return this request's bounds.
        this.indexFromLoadItems = indexFromLoadItems
        this.indexToLoadItems = indexToLoadItems
        // Both bounds are inclusive; only lessons whose progress is not known yet are fetched.
        viewModelScope.launch { VisibleLessonsUpdater() }
    }

    /**
     * Example: at level 3, a delta of -1 asks for level 2; each emission of the update reloads the
     * content.
     */
    internal fun updateUserLevel(levelDelta: Int) {
        viewModelScope.launch {
            val currentLevel = fetchCurrentLevel()
            // Reset before the update so the screen shows loading while the level changes.
            resetLevelState()
            userRepository.updateLevel(currentLevel + levelDelta)
                .catchErrors()
                .collectLatest { loadLevelContentItems() }
        }
    }

    /**
     * Keeps the user flow and the kids course flag in step with the learning results; _user is
     * also written by the local-user collector and onResume, and the last write wins.
     */
    class UserFlowCollectJob(
        private val userRepository: UserRepository,
        private val vm: LearnViewModelImpl
    ) {
        suspend fun run() {
            userRepository.getLearningResults(100L)
                .collect(UserLevelCollector(vm))
        }

        class UserLevelCollector(private val vm: LearnViewModelImpl) : FlowCollector<User?> {
            override suspend fun emit(value: User?) {
                // A null result passes a null level to the flag updater.
                vm.kidsCourseFlagUpdater.update(value?.currentLevel)
                vm._user.value = value
            }

        }
    }

    /**
     * Sends the level-change event, then a click vibration.
     */
    class LevelChangeHandler(private val vm: LearnViewModelImpl) {
        suspend fun handle(level: Int) {
            vm.actions.send(LearnAction.LevelChangedEvent(level))
            vm.vibrator.vibrate(ClickVibration)
        }
    }

    /**
     * Moves the selected tab to the section that holds the given row.
     */
    class LevelProgressHandler(private val vm: LearnViewModelImpl) {
        suspend fun handle(index: Int) {
            vm.selectedTabIndex.value = vm.findSectionIndex(index)
        }
    }

    /**
     * The delay suspends, so cancelling the collector before 500 ms sends nothing.
     */
    class ListDelayEmitter(private val vm: LearnViewModelImpl) {
        suspend fun handle(items: List<ListItem>) {
            delay(500)
            vm.actions.send(LearnAction.ItemsLoadedEvent(items))
        }
    }

    /**
     * Wraps the row state so downstream collectors never see an empty list.
     */
    class NonEmptyListFlow(
        private val source: StateFlow<List<ListItem>>
    ) : Flow<List<ListItem>> {

        override suspend fun collect(collector: FlowCollector<List<ListItem>>) {
            // Only non-empty lists are passed downstream
            source.collect(NonEmptyListCollector(collector))
        }

        class NonEmptyListCollector(
            private val downstream: FlowCollector<List<ListItem>>
        ) : FlowCollector<List<ListItem>> {

            override suspend fun emit(value: List<ListItem>) {
                if (value.isNotEmpty()) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Finds the row of the user's current lesson among the lesson entries; it returns null when
     * disabled or when no entry matches.
     */
    class ItemIndexFinder {

        fun find(
            summary: LevelInfo,
            items: List<LevelItem>,
            isEnabled: Boolean
        ): Int? {
            if (!isEnabled) {
                return null
            }
            // Example: with the current lesson id 42 at the third row, the result is 2; other item
            // kinds with that id are ignored.
            val index = items.indexOfFirst { item ->
                item is LevelItem.LessonData && summary.level.currentLesson.id == item.id
            }
            return if (index != -1) {
                index
            } else {
                null
            }
        }
    }

    /**
     * A null index clears the lesson to continue with, which sends a FAB click to the next-level
     * row.
     */
    class SelectedIndexHandler(private val vm: LearnViewModelImpl) {
        suspend fun handle(index: Int?) {
            vm.nextLessonToContinueWithIndex.value = index
        }
    }

    /**
     * Waits 500 ms before centring on the row and selecting its tab.
     */
    class IndexDelayHandler(private val vm: LearnViewModelImpl) {
        suspend fun handle(index: Int) {
            delay(500)
            vm.scrollToLesson(index)
        }
    }

    class FirstMatchIndexHandler(private val vm: LearnViewModelImpl) {
        suspend fun handle() {
            // Waits for the first non-null skeleton; after a reset that is an empty list, in which
            // case no bonus group is found.
            val items = vm.contentSkeleton.filterNotNull().first()
            val bonusIndex = items.indexOfFirst { item ->
                item is LevelItem.BonusLessonsGroup
            }
            // When no bonus group is present, nothing scrolls.
            if (bonusIndex != -1) {
                vm.scrollToLesson(bonusIndex)
            }
        }
    }
}
