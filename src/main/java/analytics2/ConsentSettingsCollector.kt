/*
 * Keeps analytics consent in step with the stored choices. Each user or consent change recomputes
 * the consent pair, and the latest pair is pushed to analytics, where marketing consent alone
 * decides whether tracking runs.
 */
package analytics2

import usersettings.ConsentType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class ConsentSettingsCollector(
    private val analytics: AnalyticsImpl
) {

    suspend fun collect() {
        combine(
            analytics.appSettingsRepository.userFlow(100L),
            analytics.consentRepository.consentFlow(ConsentType.ANALYTICAL_CONSENT_ACCEPTED, false),
            analytics.consentRepository.consentFlow(ConsentType.MARKETING_CONSENT_ACCEPTED, false)
        ) { _, analyticalConsentAccepted, marketingConsentAccepted ->
            // Both consents follow the stored choices, also without a user or for the default user
            Pair(analyticalConsentAccepted, marketingConsentAccepted)
        }.collectLatest {
            // collectLatest cancels an unfinished update when a newer pair arrives. For example,
            // analytical true with marketing false disables tracking.
            analytics.updateConsents(it.first, it.second)
            if (it.second) {
                analytics.enableTracking()
            } else {
                analytics.disableTracking()
            }
        }
    }

}
