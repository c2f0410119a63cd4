/*
 * Adapts the onboarding-type state flow into a flow of login visibilities: each collection wraps
 * the downstream collector in AppearanceFlowCollector, which maps every emitted type.
 */
package app.onboarding.welcome

import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import onboarding.OnboardingType

internal class AppearanceFlow(
    private val flow: MutableStateFlow<OnboardingType>,
    private val currentLanguageCode: Provider<String>,
) : Flow<LoginVisibility> {
    override suspend fun collect(collector: FlowCollector<LoginVisibility>) {
        flow.collect(AppearanceFlowCollector(collector, currentLanguageCode))
    }

}
