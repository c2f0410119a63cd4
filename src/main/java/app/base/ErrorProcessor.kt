/*
 * Logs a flow's throwable, wraps it in an ErrorModel and records it by group key in the shared
 * active-errors map. Only the group's first new entry goes further: it reaches the reporter, or is
 * suppressed or cleared when the app is in the background.
 */
package app.base

import android.app.ActivityManager
import app.analytics.AnalyticsParam
import app.chatbot.VoidAction
import app.login.LoginAction
import app.terms.WorkerCallback
import app.util.FragmentChecks
import com.belriria.student.model.user.targetLanguageFor
import com.belriria.student.network.error.ErrorModel
import com.belriria.student.network.error.NetworkErrorHandler
import kotlinx.coroutines.flow.FlowCollector

suspend fun processErrors(
    handler: BaseViewModelImpl.ErrorHandler<Any>,
    baseViewModel: BaseViewModelImpl,
    it: FlowCollector<Any?>,
    throwable: Throwable
) {
    // If the predicate returns false, the error is neither logged nor reported.
    if (!handler.predicate(it, throwable)) return

    val inForeground = if (FragmentChecks.isTestRun()) {
        // Tests simulate the background by setting this property to "true"; any other value counts
        // as foreground.
        System.getProperty("simulateAppInBackground") != "true"
    } else {
        try {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        } catch (_: Exception) {
            // If the probe fails, the app is treated as in the foreground, so the error is still
            // reported.
            true
        }
    }
    baseViewModel.analytics.logError(
        throwable, listOf(
            AnalyticsParam("retry_id", handler.retryId),
            AnalyticsParam("network_error_in_background", (!inForeground).toString())
        )
    )
    // markGroup runs before the ErrorModel is built, so it comes before the read of
    // handler.groupKey.
    if (NetworkErrorHandler.toErrorKind(throwable) == ErrorModel.ErrorKind.NetworkError) {
        handler.markGroup("noConnectionGroup")
    }
    val errorModel = ErrorModel(
        groupKey = handler.groupKey,
        retryId = handler.retryId,
        error = throwable,
        onListener = { handler.onListener?.invoke(it) },
        onFallback = { handler.onFallback?.invoke(it) },
        onVoid = VoidAction(baseViewModel, handler),
        onLogin = LoginAction(baseViewModel, handler),
        onWorker = WorkerCallback(handler),
        extra = handler.extras ?: mapOf()
    )

    when (errorModel.kind) {
        is ErrorModel.ErrorKind.ServiceUnavailable -> {
            baseViewModel.userRepository.run {
                // A null message or a null language result skips fetchCourse.
                errorModel.error.message?.let { getCachedUser().targetLanguageFor(it) }?.let { fetchCourse(it) }
            }
        }

        else -> {}
    }

    // An error is shown only if its retry id is new and it is the first one in its group.
    val (shouldEmit, isOnly) = synchronized(getActiveErrors()) {
        val list = getActiveErrors().getOrPut(errorModel.groupKey) { mutableListOf() }
        val newEntry = list.none { it.retryId == errorModel.retryId }
        if (newEntry) {
            list.add(errorModel)
        }
        // Example: the group holds retry id A. Another A is not added, giving (false, false); a
        // new B makes the size 2, giving (true, false), so nothing is shown.
        newEntry to (list.size == 1)
    }
    if (shouldEmit && isOnly) {
        val isServiceUnavailable = errorModel.kind is ErrorModel.ErrorKind.ServiceUnavailable
        // Service-unavailable errors are reported even in the background.
        if (!inForeground && !isServiceUnavailable) {
            if (handler.onListener != null) {
                suppressBackgroundGroup(errorModel.groupKey)
            } else {
                clearErrors(errorModel.groupKey)
            }
        } else {
            lockErrorMutex()
            baseViewModel.errorReporter.report(errorModel)
        }
    }
}
