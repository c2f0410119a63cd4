/*
 * Retrofit service that lists notifications and marks one as read.
 */
package api

import notification.NotificationList
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApi {

    /**
     * A null scope drops the scopes parameter from the URL, so no scope filter is sent.
     */
    @GET("2/notifications/list")
    suspend fun getNotifications(@Query("scopes") scope: String?): NotificationList

    /**
     * Unit, so the response body is not read.
     */
    @POST("2/notifications/{notificationId}/read")
    suspend fun markNotificationRead(@Path("notificationId") notificationId: Long): Unit
}
