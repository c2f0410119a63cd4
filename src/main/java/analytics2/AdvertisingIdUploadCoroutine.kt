/*
 * Uploads the advertising ID whenever the advertising ID, the user's ad info or marketing consent
 * changes. The three flows are merged into one AdvertisingIdState, and each state goes to a fresh
 * AdvertisingIdUploadStep. collectLatest cancels an upload still suspended when a newer state
 * arrives. The controller's uploadedAdvertisingKey is shared between runs so repeated emissions
 * can skip work already done.
 */
package analytics2

import user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class AdvertisingIdUploadCoroutine(
    private val controller: SingularControllerImpl,
) {
    suspend fun CoroutineScope.execute() {
        val advertisingIds = combine(
            controller.advertisingIdProvider.advertisingIdFlow(),
            controller.appSettingsRepository.getAdInfoFlow(100L),
            controller.marketingConsentFlow,
            transform = AdvertisingIdMapper::map
        )

        advertisingIds.collectLatest { state -> AdvertisingIdUploadStep(controller).upload(state) }
    }

    private object AdvertisingIdMapper {
        fun map(advertisingId: String?, adInfo: User?, enabled: Boolean) =
            SingularControllerImpl.AdvertisingIdState(advertisingId, adInfo, enabled)
    }

    private class AdvertisingIdUploadStep(
        private val controller: SingularControllerImpl,
    ) {
        suspend fun upload(state: SingularControllerImpl.AdvertisingIdState) {
            val advertisingId = state.advertisingId
            val adInfo = state.adInfo
            val enabled = state.enabled
            // Nothing is sent or recorded while the ad info or the ID is missing, or while the
            // user is ineligible.
            if (adInfo == null || advertisingId == null || !controller.isEligibleUser(adInfo)) return

            // Skip the upload when this exact combination was already sent successfully
            val key = Triple(adInfo.sdid, advertisingId, enabled)
            if (key == controller.uploadedAdvertisingKey) return
            if (controller.uploadUserAdvertisingData(advertisingId, enabled)) {
                // The key is stored only after a true result, so a failed upload is tried again
                // when the next state with the same values arrives.
                controller.uploadedAdvertisingKey = key
            }
        }
    }
}
