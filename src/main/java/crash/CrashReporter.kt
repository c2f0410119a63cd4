package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import user.repository.UserRepository

/**
 * Sends non-fatal errors to Crashlytics, tagged with the signed-in user and the network type at
 * the moment of the error.
 */
class CrashReporter(
    private val crashlytics: FirebaseCrashlytics,
    userRepository: UserRepository,
    scope: CoroutineScope,
    private val networkType: Provider<String>,
) {
    init {
        scope.launch {
            userRepository.observeUser().collect { user ->
                crashlytics.setUserId(user?.id?.toString() ?: "")
            }
        }
    }

    fun recordException(throwable: Throwable, message: String?) {
        if (message != null) {
            crashlytics.log(message)
        }
        crashlytics.setCustomKey("network_type", networkType.get())
        crashlytics.recordException(throwable)
    }
}
