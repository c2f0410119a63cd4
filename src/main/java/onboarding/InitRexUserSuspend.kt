/*
 * Prepares user state for onboarding. It caches a default user when no learning results come back,
 * and sets the system language from the device code when the cached user has none. Then it syncs
 * the legacy migrator and only after that sets isInitRexUserCompleted to true.
 */
package onboarding

import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import kotlinx.coroutines.flow.first

class InitRexUserSuspend(
    private val viewModel: OnboardingViewModelImpl
) {
    suspend fun run() {
        // first() takes only the first value the flow emits.
        val results = viewModel.userRepository.getLearningResults(100).first()
        if (results == null) {
            viewModel.userRepository.cacheUser(User.defaultUser())
        }
        val sourceLanguage = viewModel.userRepository.getCachedUser().sourceLanguage
        if (sourceLanguage == null) {
            val systemLanguage: String = viewModel.systemLanguageCode.get()
            // An unknown code gives null, and that null is still passed to setSystemLanguage.
            val languageRes: LanguageRes? = LanguageRes.findByCode(systemLanguage)
            viewModel.appSettingsRepository.setSystemLanguage(languageRes)
        }

        viewModel.legacyMigrator.sync()
        // If any step above throws, this flag is not set by this run.
        viewModel.isInitRexUserCompleted.value = true
    }
}
