/*
 * Drives the classroom join screen: a class code, typed in or delivered by deep link, is stored in
 * joinParams, and at six characters it is handed to GetClassByCodeJob. Chains of combine and
 * stateIn derive whether joining is possible from the classroom result, the entered name and two
 * consent toggles. onJoinClicked may save the name first, then joins with the stored params while
 * _isJoinInProgress blocks repeat taps. Several overrides re-expose private flows with different
 * names, so the getters decide what the screen actually observes.
 */
package classroom.join

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import classroom.ClassroomRepository
import state.ClassroomState
import com.belriria.student.feature.classroom.join.ClassroomJoinParams
import crash.CrashReporter
import eventbus.EventBus
import events.ActionChannels
import events.EventChannel
import flows.TransformedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import user.repository.UserRepository

class ClassroomJoinViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    internal val classroomRepository: ClassroomRepository,
    private val classroomPPUrl: String,
    private val classroomTaCUrl: String,
    val eventBus: EventBus
) : BaseViewModel(crashlytics, userRepository),
    ClassroomJoinViewModel {
    val eventChannel: EventChannel<ViewEvent> = ActionChannels.create(this)
    override val actions: EventChannel<ViewEvent>
        get() = eventChannel

    /**
     * Backed by isJoinButtonEnabled, so it is true only when a class was found, the name rule
     * holds and consent is satisfied.
     */
    override val isLoading: StateFlow<Boolean>
        get() = isJoinButtonEnabled

    /**
     * Only onDeeplinkReceived changes this, moving it to PREFILLED_WITH_DEEPLINK, and nothing here
     * moves it back.
     */
    private val _screenSetupMode =
        MutableStateFlow(ScreenSetupMode.DEFAULT)
    private val screenSetupMode = _screenSetupMode.asStateFlow()
    override val isJoinEnabled: StateFlow<Boolean>
        get() = showNameInput

    /**
     * classCode is force-unwrapped in onJoinClicked; setClassCode uppercases it, but a deep-link
     * code is stored as given.
     */
    private val joinParams = MutableStateFlow(ClassroomJoinParams("", null))

    /**
     * Mutable and internal while the screen sees only the read-only view; setClassCode resets it
     * to null for codes that are not six characters long.
     */
    internal val classroomClassResultState: MutableStateFlow<ClassroomState?> = MutableStateFlow(null)
    private val classroomClassResult = classroomClassResultState.asStateFlow()
    override val isCodeValid: StateFlow<Boolean>
        get() = privacyPolicyState

    private val _isJoinInProgress = MutableStateFlow(false)
    private val isJoinInProgress = _isJoinInProgress.asStateFlow()

    /**
     * Stays false until the first non-null learning result arrives.
     */
    private val showNameInput = TransformedFlow(userRepository.getLearningResults(100L), 3)
        .filterNotNull()
        .mapLatest {
            it.isNeedToShowChangeNameScreen
        }.stateIn(viewModelScope, sharingStarted, false)
    private val name = MutableStateFlow("")
    /**
     * Example: when the name is requested and the name is "  ", this gives false; when no name is
     * requested, it gives true.
     */
    private val isNameProvided = combine(showNameInput, name) { showName, name ->
        showName.not() || name.isNotBlank()
    }.stateIn(viewModelScope, sharingStarted, false)

    /**
     * Null results or a null flag are dropped, so the last value is kept; a member maps to false
     * and a non-member to true.
     */
    private val showTaCAndPp = userRepository.getLearningResults(100L).mapNotNull {
        it?.isDktMember?.not()
    }.stateIn(viewModelScope, sharingStarted, false)

    private val _termsAndConditionState = MutableStateFlow(false)
    private val termsAndConditionState = _termsAndConditionState.asStateFlow()

    private val _privacyPolicyState = MutableStateFlow(false)
    private val privacyPolicyState = _privacyPolicyState.asStateFlow()

    /**
     * When showTaCAndPp is false, consent passes automatically; otherwise both toggles must be on.
     */
    private val isTocAndPpAccepted = combine(
        showTaCAndPp,
        termsAndConditionState,
        privacyPolicyState
    ) { showTa, ta, pp ->
        if (showTa) (pp && ta) else true
    }.stateIn(viewModelScope, sharingStarted, false)

    /**
     * Example: a Found class, no name request and a member user give true even with both toggles
     * off.
     */
    private val isJoinButtonEnabled = combine(
        classroomClassResult,
        isNameProvided,
        isTocAndPpAccepted
    ) { classroom, needsName, isTocAccepted ->
        classroom is ClassroomState.Found && needsName && isTocAccepted
    }.stateIn(viewModelScope, sharingStarted, false)

    override val setupMode: StateFlow<ScreenSetupMode>
        get() = screenSetupMode
    override val classResult: StateFlow<ClassroomState?>
        get() = classroomClassResult
    override val isClassFound: StateFlow<Boolean>
        get() = showTaCAndPp
    override val isSubmitting: StateFlow<Boolean>
        get() = isJoinInProgress

    /**
     * Stays null for manual entry, because the mode filter drops DEFAULT and combine waits for
     * both sources; filterIsInstance drops null results, so the last Found description is kept.
     */
    private val classroomClassDescription = combine(
        screenSetupMode.filter {
            it == ScreenSetupMode.PREFILLED_WITH_DEEPLINK
        },
        classroomClassResult.filterIsInstance<ClassroomState.Found>()
    ) { _, classResult ->
        ClassroomClassDescription(
            className = classResult.classroom.name,
            teacherName = classResult.classroom.teacher.name
        )
    }
        .stateIn(
            viewModelScope,
            sharingStarted,
            initialValue = null
        )
    override val classroomDescription: StateFlow<ClassroomClassDescription?>
        get() = classroomClassDescription

    override val isDeepLinkUsed: StateFlow<Boolean>
        get() = termsAndConditionState

    override fun setClassroomName(userName: String) {
        name.value = userName
    }

    /**
     * Unlike setClassCode, this does not uppercase the code, and a code of another length leaves
     * the earlier result in place.
     */
    override fun onDeeplinkReceived(classCode: String, invitationToken: String?) {
        joinParams.value = joinParams.value.copy(
            classCode = classCode,
            invitationToken = invitationToken
        )
        if (classCode.length == 6) {
            viewModelScope.launch { GetClassByCodeJob(this@ClassroomJoinViewModelImpl, classCode).run() }
        }
        _screenSetupMode.value = ScreenSetupMode.PREFILLED_WITH_DEEPLINK
    }

    override fun onJoinClicked() {
        if (isJoinInProgress.value) return

        viewModelScope.launch {
            _isJoinInProgress.value = true
            // When the name screen is needed, the trimmed name is saved and the resulting user
            // flow feeds the join; otherwise the cached user is wrapped in a one-shot flow.
            val user = if (showNameInput.first()) userRepository.updateName(name.first().trim())
            else flowOf(userRepository.getCachedUser())

            // The trailing block passes onJoinClicked to onRetry, so a retry reruns the whole
            // sequence, including the name update.
            catchErrors(
                user.flatMapLatest {
                    val params = joinParams.first()
                    classroomRepository.joinClassroom(
                        user = it,
                        classCode = params.classCode!!,
                        fullName = it.fullName,
                        invitationToken = params.invitationToken
                    )
                }
            ) { onRetry { onJoinClicked() } }
                .onCompletion {
                    // onCompletion runs after success, error or cancellation, so the busy flag is
                    // cleared in each case.
                    _isJoinInProgress.value = false
                }
                .collect {
                    // The refresh runs in its own coroutine, so it does not hold up collection.
                    viewModelScope.launch { refreshUser() }
                }
        }
    }

    override fun onRetryClicked() {
        // Flips the privacy-policy toggle, which also backs isCodeValid and feeds the consent
        // check.
        _privacyPolicyState.update { !it }
    }

    override fun onBackClicked() {
        eventChannel.send(ViewEvent.Close)
    }

    override fun clearInput() {
        // Opens the terms-and-conditions URL.
        eventChannel.send(ViewEvent.NavigateToWebView(classroomTaCUrl))
    }

    override fun setClassCode(classCode: String) {
        val code = classCode.uppercase()
        joinParams.value = joinParams.value.copy(
            classCode = code
        )

        // A wrong-length code clears the result, which turns the join button off.
        if (code.length == 6) {
            viewModelScope.launch { GetClassByCodeJob(this@ClassroomJoinViewModelImpl, code).run() }
        } else {
            classroomClassResultState.value = null
        }
    }

    override fun onDeepLinkHandled() {
        // Opens the privacy-policy URL.
        eventChannel.send(
            ViewEvent.NavigateToWebView(classroomPPUrl)
        )
    }

    override fun onScreenShown() {
        // Flips rather than sets the terms toggle, so a second call turns it off; isDeepLinkUsed
        // mirrors this value.
        _termsAndConditionState.update { !it }
    }
}
