/*
 * Collects the view model's action stream and hands every action to a TermsActionCollector bound
 * to this fragment, suspending while collection runs.
 */
package app.terms

import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment

internal suspend fun TermsAndConditionsFragment.subscribeToActions() {
    viewModel.actions.collect(TermsActionCollector(this))
}
