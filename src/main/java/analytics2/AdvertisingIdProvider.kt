/*
 * Declares the advertising id, App Set id and device-id flow contract.
 */
package analytics2

import kotlinx.coroutines.flow.MutableStateFlow

interface AdvertisingIdProvider {
    suspend fun getAdvertisingId(): String?

    fun getDeviceIdFlow(): MutableStateFlow<String?>

    suspend fun getAppSetId(): String?
}
