/*
 * Suspending access to the device's push token, to fetch or delete it.
 */
package push

interface PushTokenProvider {

    suspend fun getFcmToken(): String?

    suspend fun deleteFcmToken()

}
