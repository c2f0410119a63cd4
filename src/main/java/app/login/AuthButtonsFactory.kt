package app.login

import auth.ButtonProvider
import com.belriria.student.model.core.LanguageRes

object AuthButtonsFactory {
    /**
     * Google and Facebook always; the school (DKT, Hungarian and English only) and organization
     * sign-ups only where a new account starts.
     */
    fun create(countryCode: String, includeSignUp: Boolean): List<AuthButton> = buildList {
        add(AuthButton(ButtonProvider.GOOGLE))
        add(AuthButton(ButtonProvider.FACEBOOK))
        if (includeSignUp) {
            if (LanguageRes.findByCode(countryCode) in setOf(LanguageRes.HU, LanguageRes.EN)) {
                add(AuthButton(ButtonProvider.DKT))
            }
            add(AuthButton(ButtonProvider.ORGANIZATION))
        }
    }
}
