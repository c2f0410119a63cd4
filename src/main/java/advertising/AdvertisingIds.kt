/*
 * Fetches the advertising id info from Google Play services or from Huawei Mobile Services. Each
 * lookup turns any exception into a debug log through PrefHelper and a null result, so callers
 * treat null as no id available.
 */
package advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.huawei.hms.ads.identifier.AdvertisingIdClient as HuaweiAdvertisingIdClient
import io.branch.referral.PrefHelper
import kotlinx.coroutines.sync.Mutex

const val DEFAULT_VALUE = 0
private val mutex = Mutex()

suspend fun getGoogleAdvertisingInfoObject(context: Context): AdvertisingIdClient.Info? {
    return try {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: Exception) {
        PrefHelper.Debug("Caught getGoogleAdvertisingInfoObject exception: $e")
        null
    }
}

/**
 * Same contract as the Google lookup, for devices with Huawei Mobile Services.
 */
suspend fun getHuaweiAdvertisingInfoObject(context: Context): HuaweiAdvertisingIdClient.Info? {
    return try {
        HuaweiAdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: Exception) {
        PrefHelper.Debug("Caught getHuaweiAdvertisingInfoObject exception: $e")
        null
    }
}
