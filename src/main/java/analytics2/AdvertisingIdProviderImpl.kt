/*
 * Supplies device identifiers for analytics: the advertising id is read on the IO dispatcher, and
 * the App Set id is turned from a Play services task into a suspend call. A device id arrives
 * through the attribution listener callbacks and is kept in one shared state flow.
 */
package analytics2

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import singular.AttributionListener

class AdvertisingIdProviderImpl(private val applicationContext: Context) : AdvertisingIdProvider,
    AttributionListener {
    private val singularDeviceId = MutableStateFlow<String?>(null)

    @SuppressLint("AdvertisingIdPolicy")
    override suspend fun getAdvertisingId(): String? = withContext(Dispatchers.IO) {
        runCatching {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            val adId = adInfo.id
            // A read failure, a limited-tracking user, a blank id or the constant id all yield
            // null, so callers get null rather than an unusable id.
            if (adInfo.isLimitAdTrackingEnabled || adId.isNullOrBlank() || adId == "00000000-0000-0000-0000-000000000000") {
                null
            } else {
                adId
            }
        }.getOrNull()
    }

    override fun getDeviceIdFlow(): MutableStateFlow<String?> {
        return singularDeviceId
    }

    /**
     * Resumes with the task's id on success, and with null when the task fails or setting it up
     * throws.
     */
    override suspend fun getAppSetId(): String? = suspendCancellableCoroutine { cont ->
        runCatching {
            val client = AppSet.getClient(applicationContext)
            val task = client.appSetIdInfo
            task.addOnSuccessListener { result ->
                cont.resume(result.id)
            }
            task.addOnFailureListener {
                cont.resume(null)
            }
        }
            .onFailure {
                cont.resume(null)
            }
    }

    /**
     * Both callbacks store the uid, so the flow always holds the latest value, and it stays null
     * until one of them fires.
     */
    override fun onSuccess(uid: String?) {
        singularDeviceId.value = uid
    }

    override fun onFailure(uid: String?) {
        singularDeviceId.value = uid
    }

    private companion object {
    }
}
