package app.terms

import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import kotlinx.coroutines.flow.collectLatest

private suspend fun TermsAndConditionsFragment.subscribeToTermsAndConditionsType() {
    // collectLatest cancels the previous block when a newer type arrives.
    viewModel.termsAndConditionsType.collectLatest { type ->
        bindSecondSection(type)
        bindFirstSection(type)
    }
}
