/*
 * Reapplies tracking settings when the emitted user's id changes, and turns off Firebase
 * collection and tracking when the allowed check fails.
 */
package analytics2

import kotlinx.coroutines.flow.collectLatest

class UserAnalyticsCollector(
    private val analytics: AnalyticsImpl
) {

    suspend fun collect() {
        analytics.appSettingsRepository.userFlow(100L).thenDistinctBy {
            it.id
        }.collectLatest {
            // Kid users get tracking switched off before the allowed check runs.
            analytics.setTrackingEnabled(!it.isKid())
            if (analytics.isTrackingAllowed()) {
                analytics.enableFirebaseCollection()
                analytics.configureAnalyticsUser(it)
            } else {
                analytics.disableFirebaseCollection()
                analytics.disableTracking()
            }
        }
    }

}
