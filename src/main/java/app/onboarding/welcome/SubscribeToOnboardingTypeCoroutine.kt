/*
 * Feeds the shared view model's navigation events, as onboarding types, into an
 * OnboardingTypeCollector.
 */
package app.onboarding.welcome

import com.belriria.student.feature.onboarding.welcome.WelcomeFragment

suspend fun subscribeToOnboardingType(fragment: WelcomeFragment) {
    fragment.sharedViewModel.navigationEvents.collect(OnboardingTypeCollector(fragment))
}
