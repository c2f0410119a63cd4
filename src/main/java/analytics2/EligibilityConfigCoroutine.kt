/*
 * Keeps the SDK configuration in step with the user's eligibility and marketing consent. Ad info
 * and consent are combined into an EligibilityState, and each state goes to a new
 * EligibilityConsumer. collectLatest cancels a consume still suspended when a newer state arrives.
 * The consumer reads and writes the controller's enabled flag and configuredUserId.
 */
package analytics2

import user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import singular.SingularSdk

/**
 * Configures the SDK whenever the user's eligibility or marketing consent changes,
 * and limits data sharing when the user is not eligible or has not consented.
 */
class EligibilityConfigCoroutine(
    private val controller: SingularControllerImpl,
) {

    suspend fun CoroutineScope.execute() {
        val eligibility = combine(
            controller.appSettingsRepository.getAdInfoFlow(100L),
            controller.marketingConsentFlow,
            transform = EligibilityMapper(controller)::map
        )

        eligibility.collectLatest { state ->
            EligibilityConsumer(controller).consume(state)
        }
    }

    private class EligibilityMapper(
        private val controller: SingularControllerImpl,
    ) {
        fun map(adInfo: User?, enabled: Boolean): SingularControllerImpl.EligibilityState {
            val isEligible = controller.isEligibleUser(adInfo)
            return SingularControllerImpl.EligibilityState(
                isEligible = isEligible,
                sdid = adInfo?.sdid,
                enabled = enabled,
            )
        }
    }

    private class EligibilityConsumer(
        private val controller: SingularControllerImpl,
    ) {
        suspend fun consume(state: SingularControllerImpl.EligibilityState) {
            if (!state.isEligible || !state.enabled) {
                controller.enabled.value = false
                // setLimitDataSharing is called only once the controller reports it is
                // initialized; before that, only the enabled flag is cleared.
                if (controller.isInitialized()) {
                    SingularSdk.setLimitDataSharing(true)
                }
                return
            }

            // A changed sdid, for example from 5 to 7 or from 5 to null, clears enabled while the
            // SDK is reconfigured for the new user.
            if (state.sdid != controller.configuredUserId) {
                controller.enabled.value = false
            }
            // Only the first value of the user settings flow is read, and that value is passed to
            // setPushToken below.
            val userId = controller.userSettingsRepository.getUserSettingsFlow().first()
            controller.initialize()
            SingularSdk.setPushToken(userId)
            state.sdid?.let { SingularSdk.setCustomUserId(it.toString()) }
            controller.configuredUserId = state.sdid
            SingularSdk.setLimitDataSharing(false)
            // enabled becomes true only after configuredUserId is recorded and data sharing is no
            // longer limited.
            controller.enabled.value = true
        }
    }
}
