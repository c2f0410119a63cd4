package app.base

import androidx.lifecycle.ViewModel
import com.belriria.student.network.error.ErrorModel
import crash.CrashReporter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.retryWhen
import user.repository.UserRepository

/**
 * Base of the screens' view models: reports failures, hands errors to the screen's error dialog
 * with a retry, and holds the sharing policy of their state flows.
 */
abstract class BaseViewModel(
    protected val crashlytics: CrashReporter,
    val userRepository: UserRepository,
) : ViewModel(), BaseView {

    // Channels, not shared flows: a screen and its sheet may collect the same view model, and
    // each error or action is for one of them.
    private val networkErrors = Channel<ErrorModel>(Channel.UNLIMITED)

    private val baseActions = Channel<UiEvent>(Channel.UNLIMITED)

    /**
     * Screen state keeps running 5 s after its last collector leaves, so a configuration change
     * does not restart it.
     */
    val sharingStarted: SharingStarted = SharingStarted.WhileSubscribed(5_000)

    val eagerly: SharingStarted = SharingStarted.Eagerly

    fun sharingStarted(): SharingStarted = sharingStarted

    fun defaultSharingStarted(): SharingStarted = sharingStarted

    /**
     * What to do when a flow fails. onError returns true when the error should still be shown
     * in the dialog; onRetry is offered there; shouldRetry decides whether the flow is retried
     * by itself first (network and server errors, with growing delays).
     */
    class ErrorScope {
        internal var errorHandler: (suspend (Throwable) -> Boolean)? = null
        internal var retryHandler: (() -> Unit)? = null
        internal var retryPredicate: suspend (Throwable) -> Boolean = { true }

        fun onError(handler: suspend (Throwable) -> Boolean) {
            errorHandler = handler
        }

        fun onRetry(handler: () -> Unit) {
            retryHandler = handler
        }

        fun shouldRetry(predicate: suspend (Throwable) -> Boolean) {
            retryPredicate = predicate
        }
    }

    override fun handleException(throwable: Throwable) {
        crashlytics.recordException(throwable, null)
    }

    override fun networkErrors(): Flow<ErrorModel> = networkErrors.receiveAsFlow()

    override fun baseActions(): Flow<UiEvent> = baseActions.receiveAsFlow()

    protected fun sendUiEvent(event: UiEvent) {
        baseActions.trySend(event)
    }

    /**
     * Reports the error and shows it, with retry behind the dialog's "try again" button.
     */
    fun showError(throwable: Throwable, retry: (() -> Unit)? = null) {
        crashlytics.recordException(throwable, null)
        networkErrors.trySend(
            ErrorModel(
                throwable = throwable,
                clickAction = retry,
            )
        )
    }

    fun <T> catchErrors(upstream: Flow<T>, block: ErrorScope.() -> Unit = {}): Flow<T> {
        val scope = ErrorScope().apply(block)
        return upstream
            .retryWhen { cause, attempt ->
                cause !is CancellationException && scope.retryPredicate(cause) && retryDelayCheck(cause, attempt)
            }
            .catch { cause ->
                if (cause is CancellationException) throw cause
                val show = scope.errorHandler?.invoke(cause) ?: true
                if (show) {
                    showError(cause, scope.retryHandler)
                }
            }
    }

    @JvmName("catchErrorsOf")
    fun <T> Flow<T>.catchErrors(block: ErrorScope.() -> Unit = {}): Flow<T> = catchErrors(this, block)

    fun <T> Flow<T>.handleFlow(block: ErrorScope.() -> Unit): Flow<T> = catchErrors(this, block)

    /**
     * The error is shown with onRetry behind "try again".
     */
    fun <T> withErrorHandling(upstream: Flow<T>, onRetry: (Throwable) -> Unit): Flow<T> =
        catchErrors(upstream) {
            onError { cause ->
                showError(cause) { onRetry(cause) }
                false
            }
        }

    @JvmName("withErrorHandlingOf")
    fun <T> Flow<T>.withErrorHandling(onRetry: (Throwable) -> Unit): Flow<T> = withErrorHandling(this, onRetry)

    fun <T> handleErrors(upstream: Flow<T>, onRetry: (Throwable) -> Unit): Flow<T> = withErrorHandling(upstream, onRetry)

    @JvmName("handleErrorsOf")
    fun <T> Flow<T>.handleErrors(onRetry: (Throwable) -> Unit): Flow<T> = withErrorHandling(this, onRetry)
}
