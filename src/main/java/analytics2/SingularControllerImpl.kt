/*
 * Gates the Singular SDK on the user's eligibility, marketing consent and an app setting, and
 * uploads advertising identifiers to the server. start launches two collectors, and each combines
 * the same settings, user and consent flows. One collector registers the user id and turns
 * tracking on or off. The other initializes the SDK, reads its custom SDID and uploads it whenever
 * the upload key changes. They share the enabled flag, which logEvent waits on, and the
 * initialized flag, which lets later initialize calls skip setup.
 */
package analytics2

import time.DateTimeProvider
import data.user.UserDao
import entities.User2
import usersettings.ConsentType
import usersettings.UserSettingsRepository
import api.request.AdvertisingIdsRequest
import android.content.Context
import app.settings.AppSettingsRepository
import singular.SingularConfig
import singular.SingularSdk
import java.time.OffsetDateTime
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import api.UserApi

class SingularControllerImpl(
    private val applicationContext: Context,
    private val singularConfigProvider: Provider<SingularConfig?>,
    private val advertisingIdProvider: AdvertisingIdProvider,
    private val userApi: UserApi,
    private val userDao: UserDao,
    private val userSettingsRepository: UserSettingsRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val coroutineScope: CoroutineScope
) : SingularController {

    /**
     * Result of one combined emission in eligibilityConfig; userId is null when no user row is
     * observed.
     */
    data class ActiveUserState(
        val isEligible: Boolean,
        val userId: Long?,
        val isMarketingConsentGranted: Boolean
    )

    /**
     * State for the upload collector; sdid is null whenever consent was off when singularInit ran.
     */
    data class AdvertisingIdsState(
        val sdid: String?,
        val user: User2?,
        val isMarketingConsentGranted: Boolean,
        val isUploadingEnabled: Boolean
    )

    /**
     * Gate read by logEvent; only eligibilityConfig sets it true, and both its disable branch and
     * singularInit reset it.
     */
    private val enabled = MutableStateFlow(false)
    /**
     * User id last registered with the SDK, compared on each state so a change unregisters the old
     * id first.
     */
    private var configuredUserId: Long? = null
    private var initialized = false
    /**
     * Key of the last successful upload; a failed upload leaves it unchanged, so the next emission
     * that passes the checks retries.
     */
    private var uploadedAdvertisingKey: Triple<Long, String?, Boolean>? = null

    override fun logEvent(key: String, params: Map<String, Any>) {
        coroutineScope.launch {
            // Waits up to 1000 ms for enabled to become true; on timeout the result is null and
            // the event is dropped, not queued.
            val enabledSnapshot = withTimeoutOrNull(timeMillis = 1000L) {
                enabled.first { isEnabled -> isEnabled }
            }

            if (enabledSnapshot != true) {
                return@launch
            }

            // An empty map uses the plain call; otherwise the map is converted to a JSONObject and
            // sent as attributes.
            if (params.isEmpty()) {
                SingularSdk.trackEvent(key)
            } else {
                SingularSdk.trackEventWithAttributes(
                    key,
                    JSONObject(params)
                )
            }
        }
    }

    /**
     * Two independent coroutines in coroutineScope; they run concurrently and both write enabled
     * and call initialize.
     */
    override fun start() {
        coroutineScope.launch {
            eligibilityConfig()
        }
        coroutineScope.launch {
            advertisingIdUpload()
        }
    }

    private suspend fun eligibilityConfig() {
        // Each source is de-duplicated on only the fields this collector reads, so unrelated user
        // or settings changes cause no re-emission.
        val userFlow = combine(
            appSettingsRepository.getSettingsSnapshotFlow().distinctUntilChanged { old, new ->
                old.enableAdvertisingIdUploading == new.enableAdvertisingIdUploading
            },
            userDao.observeUser(100L).distinctUntilChanged { old, new ->
                old?.id == new?.id &&
                    old?.registrationDate == new?.registrationDate
            },
            getMarketingConsentFlow().distinctUntilChanged()
        ) { settings, userEntry, isMarketingConsentGranted ->
            val user = userEntry

            // isEligibleUser returns true for a null user, so the no-user case is handled after
            // enabling below.
            val isEligible = settings.enableAdvertisingIdUploading && isEligibleUser(user)

            ActiveUserState(
                isEligible = isEligible,
                userId = user?.id,
                isMarketingConsentGranted = isMarketingConsentGranted
            )
        }

        userFlow.collectLatest { state ->
            val shouldEnableSingular = state.isEligible && state.isMarketingConsentGranted

            // Example: configured 5 and new state 8 unregisters 5 and registers "8"; a new null id
            // only unregisters.
            if (state.userId != configuredUserId) {
                if (configuredUserId != null) {
                    SingularSdk.unregisterCustomUserId()
                }

                if (state.userId != null) {
                    SingularSdk.registerCustomUserId(
                        state.userId.toString()
                    )
                }

                configuredUserId = state.userId
            }

            // Enabling needs both eligibility and consent. initialize is a no-op after the first
            // call, so tracking stopped by an earlier disable is resumed here.
            if (shouldEnableSingular) {
                initialize()
                SingularSdk.resumeTracking()
                enabled.value = true

                // With no user, tracking stays resumed but enabled is reset to false, so logEvent
                // still drops events.
                if (state.userId == null) {
                    enabled.value = false
                    return@collectLatest
                }
            } else {
                enabled.value = false
                SingularSdk.stopTracking()
            }
        }
    }

    private suspend fun advertisingIdUpload() {
        // singularInit runs inside the combine transform, so every emission re-reads consent and
        // may stop tracking before the collector sees the state.
        val userFlow = combine(
            appSettingsRepository.getSettingsSnapshotFlow().distinctUntilChanged { old, new ->
                old.enableAdvertisingIdUploading == new.enableAdvertisingIdUploading
            },
            userDao.observeUser(100L).distinctUntilChanged { old, new ->
                old?.id == new?.id &&
                    old?.advertisingId == new?.advertisingId &&
                    old?.forceAdvertisingIdUpload == new?.forceAdvertisingIdUpload &&
                    old?.appSetId == new?.appSetId
            },
            getMarketingConsentFlow().distinctUntilChanged()
        ) { settings, entry, isMarketingConsentGranted ->
            val sdid = singularInit()
            AdvertisingIdsState(
                sdid = sdid,
                user = entry,
                isMarketingConsentGranted = isMarketingConsentGranted,
                isUploadingEnabled = settings.enableAdvertisingIdUploading
            )
        }
        userFlow.collectLatest { state ->
            val user = state.user ?: return@collectLatest
            // The anonymous local user has no account on the server yet to upload to.
            if (user.token.isNullOrBlank()) return@collectLatest
            // These checks skip the upload without touching uploadedAdvertisingKey.
            if (!state.isMarketingConsentGranted) return@collectLatest
            if (!state.isUploadingEnabled) return@collectLatest
            val oldRecord =
                Triple(user.id, state.sdid, user.forceAdvertisingIdUpload)
            // Example: last key (7, "abc", false) and the user row's force flag turning true gives
            // (7, "abc", true), which differs, so an upload follows; a change only to
            // advertisingId or appSetId on the user row re-emits yet leaves the key equal, so
            // nothing is sent.
            val isChanged = uploadedAdvertisingKey != oldRecord

            if (isChanged) {
                val success = uploadUserAdvertisingData(
                    advertisingId = state.sdid,
                    forceUpload = user.forceAdvertisingIdUpload
                )
                if (success) {
                    uploadedAdvertisingKey = oldRecord
                }
            }
        }
    }

    /**
     * the Singular SDK is only initialized when the following condition is met:
     *  - User's MARKETING_CONSENT = accepted
     *
     */
    private suspend fun singularInit(): String? {
        // Reads only the current consent value; when it is false, returns null without
        // initializing.
        val isMarketingConsentGranted = getMarketingConsentFlow().first()
        if (!isMarketingConsentGranted) {
            enabled.value = false
            SingularSdk.stopTracking()
            return null
        } else {
            initialize()
        }

        val sdid = SingularSdk.getCustomSdid()
        return sdid
    }

    /**
     * The initialized flag makes repeat calls from both collectors skip setup; the provider's
     * config may be null and is passed through as is.
     */
    private fun initialize() {
        if (!initialized) {
            SingularSdk.initialize(
                applicationContext,
                singularConfigProvider.get()
            )
            initialized = true
        }
    }

    private fun isEligibleUser(user: User2?): Boolean {
        val createdAt = user?.registrationDate

        if (createdAt != null) {
            // A registration date on or after CUTOFF is eligible, and one exactly equal to CUTOFF
            // counts because isBefore is false; a parse failure makes the user ineligible.
            return try {
                val parsedDate = dateTimeProvider.parse(createdAt)
                !parsedDate.isBefore(CUTOFF)
            } catch (_: Throwable) {
                false
            }
        }

        // No user at all counts as eligible; a user without a registration date does not.
        return if (user == null) {
            true
        } else {
            false
        }
    }

    private fun getMarketingConsentFlow(): Flow<Boolean> =
        userSettingsRepository.observeConsent(
            ConsentType.MARKETING_CONSENT_ACCEPTED,
            false
        )

    private suspend fun uploadUserAdvertisingData(
        advertisingId: String?,
        forceUpload: Boolean
    ): Boolean {
        // These two reads sit outside the try, so their exceptions reach the collector instead of
        // returning false.
        val appLovinAdvertisingId = advertisingIdProvider.getAdvertisingId()
        val appSetId = advertisingIdProvider.getAppSetId()

        try {
            userApi.updateAdvertisingIds(
                AdvertisingIdsRequest(
                    advertisingId,
                    appLovinAdvertisingId,
                    appSetId,
                    forceUpload,
                ),
            )
            // true tells the caller to record the key; any Throwable from the API call yields
            // false instead.
            return true
        } catch (_: Throwable) {
            return false
        }
    }

    private companion object {
        /**
         * Fixed instant used by isEligibleUser; users registered before it are never eligible.
         */
        val CUTOFF: OffsetDateTime =
            OffsetDateTime.parse("2026-07-10T00:00:00Z")
    }
}
