/*
 * Holds the transcript screen's state: lesson content set by the view feeds a derived list of
 * progress items, and expression clicks become flash card navigation actions. A click goes through
 * a shared flow, throttleFirst and ExpressionClickCollector back into openExpressionFlashCard.
 * That method uses an in-progress flag, so only one expression lookup runs at a time.
 */
package renlenex

import time.DateTimeProvider
import events.ActionChannels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import crash.CrashReporter
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.expression.ExpressionRepository
import flow.throttleFirst
import com.belriria.student.model.learning.lesson.LessonContent
import kotlinx.coroutines.launch
import user.repository.UserRepository
import progress.ProgressModel

class RenleNexViewModelImpl (
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val expressionRepository: ExpressionRepository,
    private val dateTimeProvider: DateTimeProvider
): BaseViewModel(
    crashlytics,
    userRepository
),RenleNexViewModel {

    /**
     * Each collection of firstArgument takes the current or next non-null value and then
     * completes, so a collection already under way never sees later sets.
     */
    private val argument = MutableStateFlow<LessonContent?>(null)

    // Emits the first non-null content that is set
    private val firstArgument: Flow<LessonContent> = flow { emit(argument.filterNotNull().first()) }

    private val lessonContent: StateFlow<LessonContent?> =
        firstArgument
            .stateIn(viewModelScope, sharingStarted, null)

    override val lessonContentItems: StateFlow<List<ProgressModel>> =
        LessonContentItemsFlow(firstArgument)
            .stateIn(viewModelScope, sharingStarted, emptyList())

    override val actions = ActionChannels.create<RenleNexAction>(this)

    /**
     * The extra buffer of one lets the non-suspending onExpressionClicked succeed while the
     * collector is busy; when that buffer is full, tryEmit returns false and the click is lost,
     * since its result is ignored.
     */
    private val expressionClickEvent = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    private val isRequestInProgress = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            expressionClickEvent
                .throttleFirst(300L, dateTimeProvider)
                .collect(ExpressionClickCollector(this@RenleNexViewModelImpl))
        }
    }

    override fun setLessonContent(content: LessonContent) {
        argument.value = content
    }

    override fun onExpressionClicked(expressionId: Long) {
        expressionClickEvent.tryEmit(expressionId)
    }

    internal fun openExpressionFlashCard(expressionId: Long) {
        // Mark a request as in progress, skipping the click if one already is
        while (true) {
            val previous = isRequestInProgress.value
            // The loop retries only if the flag changed between the read and the set; a previous
            // value of true means a lookup is active, so this click returns without launching.
            if (!isRequestInProgress.compareAndSet(previous, true)) continue
            if (previous) return // ignore clicks while active request is in progress
            break
        }

        // Only the repository flow's first value is used; a null expression sends no action, and
        // the finally block clears the flag even on failure or cancellation.
        viewModelScope.launch {
            try {
                val expression = expressionRepository.getExpression(expressionId).first()
                if (expression != null) {
                    actions.send(RenleNexAction.NavigateToFlashCardBottomSheet(expression))
                }
            } finally {
                isRequestInProgress.value = false
            }
        }
    }
}
