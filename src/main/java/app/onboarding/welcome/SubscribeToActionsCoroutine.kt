/*
 * Collects the welcome view model's actions through an ActionCollector.
 */
package app.onboarding.welcome

import com.belriria.student.feature.onboarding.welcome.WelcomeFragment

suspend fun subscribeToActions(fragment: WelcomeFragment) {
    fragment.viewModel.actions.collect(ActionCollector(fragment))
}
