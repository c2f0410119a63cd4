/*
 * Maps each onboarding type to the login options the welcome screen shows, then forwards the
 * result to the wrapped collector. Every type except B2C hides all logins and names its own
 * LoginType, and only B2C depends on the language.
 */
package app.onboarding.welcome

import javax.inject.Provider
import com.belriria.student.model.core.LanguageRes
import kotlinx.coroutines.flow.FlowCollector
import onboarding.OnboardingType

internal class AppearanceFlowCollector(
    private val collector: FlowCollector<LoginVisibility>,
    private val currentLanguageCode: Provider<String>,
) : FlowCollector<OnboardingType> {
    override suspend fun emit(value: OnboardingType) {
        val appearance = when(value) {
            OnboardingType.PUBLIC_ADMINISTRATION -> LoginVisibility.HideAllLogin(
                loginType = LoginType.PUBLIC_ADMINISTRATION
            )
            OnboardingType.DKT -> LoginVisibility.HideAllLogin(loginType = LoginType.DKT)
            OnboardingType.ORGANIZATION -> LoginVisibility.HideAllLogin(loginType = LoginType.ORGANIZATION)
            OnboardingType.B2C -> {
                // The language code is read from the provider on each emission, so a language
                // change alone emits nothing until a different type is set.
                val currentLanguage = LanguageRes.findByCode(currentLanguageCode.get())
                // Only Hungarian and English keep the DKT login visible.
                if (currentLanguage !in setOf(LanguageRes.HU, LanguageRes.EN)) {
                    LoginVisibility.HideDktLogin
                } else {
                    LoginVisibility.ShowAllLogin
                }
            }
            OnboardingType.NEPTUN -> LoginVisibility.HideAllLogin(loginType = LoginType.NEPTUN)
        }
        collector.emit(appearance)
    }

}
