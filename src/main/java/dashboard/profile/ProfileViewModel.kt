/*
 * Turns the repository's learning-results user stream into state flows for a profile screen, and
 * turns clicks into actions sent through one channel. The deduplicated user flow feeds
 * currentLanguage and currentLevel, and each is combined with the first-loading flag. oldUser is
 * copied from user on stop and on level click, so a later user with a higher level number raises
 * showOldLevel until the view reports its fade-out. onStart emits into a debounced shared flow
 * that starts fetch, so appearances that come close together lead to one fetch. Dropdown
 * notification members are delegated to the injected view model.
 */
package dashboard.profile

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import levels.ItemModel
import levels.iconRes
import levels.LevelState as ItemState
import app.chooser.LanguageItemModel
import app.chooser.RendaToResult
import onboarding.SpecialCourseEntry as SpecialCourse
import timer.TimerVisibility as ReviewButtonVisibility
import crash.CrashReporter
import app.dropdown.DropDownNotificationViewModel
import events.createChannel
import kotlinx.coroutines.flow.debounce
import app.info.InfoPage
import stats.CardStats
import app.rendato.getDrawableRes
import resources.ResourceProvider
import time.DateTimeProvider
import usersettings.ConsentType
import usersettings.UserSettingsRepository
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.core.CourseRes
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import com.belriria.student.model.user.isKidsUser
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import android.os.Bundle
import user.repository.UserRepository

/**
 * Method bodies reach userRepository through BaseViewModel, because a plain constructor parameter
 * is only visible in initializers.
 */
class ProfileViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    dateTimeProvider: DateTimeProvider,
    private val userSettingsRepository: UserSettingsRepository,
    private val dropdownNotificationViewModel: DropDownNotificationViewModel,
    private val resourceProvider: ResourceProvider
) : BaseViewModel(crashlytics, userRepository),
    DropDownNotificationViewModel by dropdownNotificationViewModel,
    ProfileView {

    /**
     * Stays null until onStop or onLevelClicked copies user.value into it, and while it is null
     * showOldLevel is never raised.
     */
    override val oldUser = MutableStateFlow<User?>(null)
    /**
     * filterNotNull and distinctUntilChanged make onEach run once for each changed, non-null user;
     * the state starts as null.
     */
    override val user = userRepository.getLearningResults(100)
        .filterNotNull()
        .distinctUntilChanged()
        .onEach { newUser ->
            // Show the previous level while the user has levelled up since the last snapshot
            val oldUserLevel = oldUser.first()?.level?.level
            // With an old level of 3 and a new level of 4 the flag becomes true; with equal levels
            // or no snapshot it is overwritten with false.
            _showOldLevel.value = oldUserLevel != null && newUser.level.level > oldUserLevel
        }
        .stateIn(viewModelScope, sharingStarted(), null)

    private val _showOldLevel = MutableStateFlow(false)
    override val showOldLevel = _showOldLevel.asStateFlow()

    /**
     * Nothing in this class clears the flag; fetch reaches it through isFirstLoadingState.
     */
    private val _isFirstLoading = MutableStateFlow(true)
    override val isFirstLoading = _isFirstLoading.asStateFlow()

    override val actions = createChannel<LearnAction>()

    /**
     * The buffer of one lets onStart's emit complete without waiting while the debounce collector
     * is still busy.
     */
    private val onScreenAppear = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val isScrolledToBottom = MutableStateFlow(false)
    /**
     * combine waits for both sources, so the value stays UNINITIALIZED until the consent has
     * emitted. The button shows only when the consent is on and the scrolled flag is false; a true
     * scrolled flag gives HIDE.
     */
    override val leaveReviewButtonVisibility: StateFlow<ReviewButtonVisibility> =
        combine(isScrolledToBottom, userSettingsRepository.observeConsent(ConsentType.SHOW_REX_NEW_APP_REVIEW, false)) { scrolledToBottom, reviewSettingEnabled ->
            if (reviewSettingEnabled && !scrolledToBottom) {
                ReviewButtonVisibility.SHOW
            } else {
                ReviewButtonVisibility.HIDE
            }
        }.stateIn(viewModelScope, sharingStarted(), ReviewButtonVisibility.UNINITIALIZED)

    /**
     * This is a separate subscription to the repository, not to the deduplicated user flow, and it
     * stays false until a non-null user arrives.
     */
    override val showMissingFeatures = userRepository.getLearningResults(100).filterNotNull().map {
        !it.isDktMember && !it.isPublicAdministrationMember
    }.stateIn(viewModelScope, sharingStarted(), false)

    /**
     * A null user or target language maps to true, and only a kids course hides it; onPhotoClicked
     * checks this value.
     */
    override val isRendaToVisible = userRepository.getLearningResults(100)
        .map { it?.targetLanguage?.isKidsCourse != true }
        .stateIn(viewModelScope, sharingStarted(), true)

    /**
     * Used both as the initial currentLanguage value and as the template that each emission
     * copies.
     */
    private val defaultLanguageItem = LanguageItemModel(
        state = ItemState.DEFAULT,
        isFavouriteLanguage = true,
        targetLanguage = TargetLanguage(LanguageRes.EN, emptyList(), true)
    )
    private val defaultLanguageLevelItem = RendaToResult(state = ItemState.DEFAULT)

    /**
     * The filter keeps only users that have a target language, so the !! reads below cannot fail.
     * A change in isFirstLoading re-emits the item with the same icon and name.
     */
    override val currentLanguage = combine(isFirstLoading, user.filterNotNull().filter { it.targetLanguage != null }) { isFirstLoading, user ->
        defaultLanguageItem.copy(
            isLoading = isFirstLoading,
            iconRes = user.targetLanguage!!.selectedIconRes,
            nameRes = user.targetLanguage!!.nameResId
        )
    }.stateIn(viewModelScope, sharingStarted(), defaultLanguageItem)

    /**
     * Icon order: an EN_PA course uses its level-details icon in the SELECTED state. Any other
     * course tries a special-course module icon, then the generic ItemModel icon for the level,
     * and throws if neither matches.
     */
    override val currentLevel = combine(isFirstLoading, user.filterNotNull()) { isFirstLoading, user ->
        defaultLanguageLevelItem.copy(
            level = user.currentLevelNameDetails.level,
            name = user.currentLevelNameDetails.displayLevel,
            details = user.currentLevelNameDetails.displayName,
            isLoading = isFirstLoading,
            iconRes = if (user.targetLanguage?.learnedCourse?.courseRes == CourseRes.EN_PA) {
                user.currentLevelNameDetails.icon!!.getDrawableRes(
                    ItemState.SELECTED
                )
            } else {
                // Special courses have their own module icons; otherwise fall back to the generic level icon
                val courseIconRes =
                    if (user.targetLanguage?.isSpecialCourse == true && !user.isDktMember && user.currentLevel != ItemModel.LEVEL_MINUS_1.level) {
                        // Example: a special course for a non-DKT user above LEVEL_MINUS_1 finds
                        // the entry whose languageCode matches, then the module with the same
                        // level. If either lookup finds nothing, the generic icon is used.
                        SpecialCourse.entries.find { it.languageCode == user.targetLanguage?.code }?.modules?.find { user.currentLevelNameDetails.level == it.level }?.iconRes
                    } else null
                // The throw happens inside the combine transform, so it escapes the stateIn
                // coroutine running in viewModelScope.
                courseIconRes ?: ItemModel.entries.find { it.level == user.currentLevelNameDetails.level }?.iconRes ?: throw IllegalStateException(
                    "Missing iconRes for ${user.targetLanguage?.code} level ${user.currentLevelNameDetails.level}"
                )
            },
        )
    }.stateIn(viewModelScope, sharingStarted(),  defaultLanguageLevelItem)

    /**
     * Stays null until fetch writes it through learningResultsState.
     */
    private val _learningResults: MutableStateFlow<CardStats?> = MutableStateFlow(null)

    override val learningResults: StateFlow<CardStats?> = _learningResults.asStateFlow()

    init {
        viewModelScope.launch {
            // Two onStart calls 100 ms apart produce one fetch, 400 ms after the second call.
            onScreenAppear
                .debounce(400L)
                .collect {
                    // Fetch runs in its own coroutine so the collector keeps debouncing, and
                    // fetches from appearances more than 400 ms apart can overlap.
                    viewModelScope.launch {
                        fetch()
                    }
                }
        }
    }

    override fun onLevelTextViewFadeOut() {
        _showOldLevel.value = false
    }

    override fun onRetry() {
        actions.send(LearnAction.OpenAppSettings)
    }

    override fun onStart() {
        // emit suspends, so it is launched instead of called directly.
        viewModelScope.launch { onScreenAppear.emit(Unit) }
    }

    override fun onStop() {
        // Saving the current user here lets the next emission after the screen returns be compared
        // against it for a level-up.
        oldUser.value = user.value
        _showOldLevel.value = false
    }

    override fun onSettingsButtonClicked() {
        viewModelScope.launch {
            // Kids users get ConfirmRetry; everyone else goes straight to app settings.
            if (userRepository.getCachedUser().isKidsUser) {
                actions.send(LearnAction.ConfirmRetry)
            } else {
                actions.send(LearnAction.OpenAppSettings)
            }
        }
    }

    override fun onPhotoClicked() {
        // When a kids course hides the photo target, the click is ignored.
        if (isRendaToVisible.value) {
            actions.send(LearnAction.NavigateToRendaTo)
        }
    }

    override fun onLevelTextViewFadeIn() {
        viewModelScope.launch {
            // Waits 600 ms, then animates from 0 up to the levelUpRatio of the first non-null
            // user, suspending until such a user exists.
            delay(600)
            actions.send(LearnAction.AnimateLevelChange(0f, user.filterNotNull().first().level.levelUpRatio, false))
        }
    }

    override fun onLevelClicked() {
        // Takes the same snapshot as onStop, so a level change seen after this click is treated as
        // a level-up.
        oldUser.value = user.value
    }

    override fun onEditClicked() {
        actions.send(LearnAction.NavigateToLeaveReview)
    }

    override fun onLanguageClicked() {
        actions.send(LearnAction.NavigateToProWelcome)
    }

    override fun onCurrentLanguageClicked() {
        viewModelScope.launch {
            // Kids users choose a target language; others are sent to sales, as onBillingClicked
            // does.
            if (userRepository.getCachedUser().isKidsUser) {
                actions.send(LearnAction.NavigateToTargetLanguageChooser)
            } else {
                actions.send(LearnAction.NavigateToSales)
            }
        }
    }

    override fun onSettingsClicked() {
        actions.send(LearnAction.NavigateToInfo(InfoType.MissingFeature(InfoPage.CERTIFICATES)))
    }

    override fun onLogoutClicked() {
        actions.send(LearnAction.NavigateToInfo(InfoType.MissingFeature(InfoPage.LEADERBOARD)))
    }

    override fun setLoading(isLoading: Boolean) {
        // A true value hides the leave-review button through leaveReviewButtonVisibility.
        isScrolledToBottom.value = isLoading
    }

    // The contract's names for the states above, as fragment_profile's binding reads them.
    override val isPremiumFlow get() = showOldLevel
    override val isLoggedInFlow get() = isFirstLoading
    override val isUpdatingFlow get() = showMissingFeatures
    override val levelFlow get() = currentLanguage
    override val progressFlow get() = leaveReviewButtonVisibility
    override val statisticsFlow get() = learningResults
    override val loadingFlow get() = isRendaToVisible
    override val userFlow get() = oldUser
    override val userState get() = user
    override val errorMessageFlow get() = currentLevel
    override val levelUpFlow get() = oldUser
    override val userStateFlow get() = user

    // What the fetch (fetchUserWithLearningResults) works on.
    internal val useCases get() = userRepository
    internal val isFirstLoadingState get() = _isFirstLoading
    internal val learningResultsState get() = _learningResults
    internal val showOldLevelState get() = _showOldLevel
    internal val actionEvents get() = actions
    internal fun getUserFlow() = user

    /**
     * Only the debounced onScreenAppear collector in init calls this.
     */
    private suspend fun fetch() = fetchUserWithLearningResults()

    override fun onBillingClicked() {
        actions.send(LearnAction.NavigateToSales)
    }

    /**
     * The avatar follows the same kids and non-kids branching as the current-language click.
     */
    override fun onAvatarClicked() = onCurrentLanguageClicked()

    /** A sent review hides the leave-review button: the setting is turned off on the server. */
    override fun onLeaveReviewResult(result: Bundle) {
        // Bundle.getBoolean returns false for a missing key, so a result without the key leaves
        // the setting unchanged.
        if (result.getBoolean("LEAVE_REVIEW_BUNDLE_KEY")) {
            viewModelScope.launch {
                // collect() runs the update flow and ignores its emissions; if observeConsent then
                // emits false, the button state becomes HIDE.
                userSettingsRepository.update(mapOf(ConsentType.SHOW_REX_NEW_APP_REVIEW to false)).collect()
            }
        }
    }

    override fun onHelpClicked() {
        actions.send(LearnAction.OpenHelp)
    }

    override fun onShareClicked() {
        actions.send(LearnAction.ShareApp)
    }
}
