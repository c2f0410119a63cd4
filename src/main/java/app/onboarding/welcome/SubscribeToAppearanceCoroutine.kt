/*
 * Sets the welcome title from the latest login visibility.
 */
package app.onboarding.welcome

import com.belriria.student.R
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun subscribeToAppearance(fragment: WelcomeFragment) {
    fragment.viewModel.appearance.collectLatest {
        // Only HideAllLogin for PUBLIC_ADMINISTRATION, compared by data-class equality, gives
        // welcome_title; every other state gives onboarding_title.
        fragment.binding.title.setTitle(
            fragment.getString(
                if (it == LoginVisibility.HideAllLogin(LoginType.PUBLIC_ADMINISTRATION)) {
                    R.string.welcome_title
                } else {
                    R.string.onboarding_title
                }
            )
        )
    }
}
