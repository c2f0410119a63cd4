/*
 * Reports network errors to analytics as a ConnectionError event carrying the current connection
 * type; errors of any other kind are ignored.
 */
package analytics2

import com.belriria.student.network.error.ErrorModel
import com.belriria.student.network.error.toErrorKind
import javax.inject.Provider

class ConnectionErrorHandler(private val analytics: SettingsStore, private val connectionType: Provider<String>) :
    ErrorHandler {

    override fun handleError(model: ErrorModel) {
        val throwable = model.throwable
        // Send analytics only when no connection
        if (throwable.toErrorKind() == ErrorModel.ErrorKind.NetworkError) {
            // The provider is read for each error, so the type sent is the one current at that
            // moment.
            analytics.put(AnalyticsEvent.ConnectionError(connectionType.get()))
        }
    }
}
