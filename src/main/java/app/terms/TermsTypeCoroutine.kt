/*
 * Rebinds both sections of the terms screen whenever the terms type changes, the second section
 * before the first.
 */
package app.terms

import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment.Companion.bindFirstSection
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment.Companion.bindSecondSection
import kotlinx.coroutines.flow.collectLatest

internal suspend fun TermsAndConditionsFragment.subscribeToTermsAndConditionsType() {
    // collectLatest cancels a binding still in progress when a newer type arrives, so only the
    // latest type is fully applied.
    viewModel.termsAndConditionsType.collectLatest { type ->
        bindSecondSection(type)
        bindFirstSection(type)
    }
}
