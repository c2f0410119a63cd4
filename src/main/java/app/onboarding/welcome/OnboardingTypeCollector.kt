/*
 * Passes each onboarding type to the welcome view model; for DKT it first clears the shared view
 * model's dialog by setting it to null.
 */
package app.onboarding.welcome

import com.belriria.student.feature.onboarding.welcome.WelcomeFragment
import kotlinx.coroutines.flow.FlowCollector
import onboarding.OnboardingType

class OnboardingTypeCollector(
    private val fragment: WelcomeFragment
) : FlowCollector<OnboardingType> {

    override suspend fun emit(value: OnboardingType) {
        if (value == OnboardingType.DKT) {
            fragment.sharedViewModel.updateDialog(null)
        }
        fragment.viewModel.setOnboardingType(value)
    }
}
