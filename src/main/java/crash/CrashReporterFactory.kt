/*
 * Builds a new CrashReporter on each get() and resolves the Crashlytics, user repository and scope
 * providers at that moment.
 */
package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.internal.Factory
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import user.repository.UserRepository

class CrashReporterFactory(
    private val crashlytics: Provider<FirebaseCrashlytics>,
    private val userRepository: Provider<UserRepository>,
    private val scope: Provider<CoroutineScope>,
    private val networkType: Provider<String>
) : Factory<CrashReporter> {
    /**
     * networkType goes on as the provider itself, so CrashReporter reads the network type again at
     * each recorded exception.
     */
    override fun get(): CrashReporter =
        CrashReporter(crashlytics.get(), userRepository.get(), scope.get(), networkType)
}
