/*
 * Checks NotificationApi against ApiStandIn with a plain Retrofit and Gson setup, then parses one
 * notification JSON by hand. An OkHttp interceptor adds the Auth-Token header only once token
 * holds a value, so the login call goes out without it and every later call carries the token from
 * the login response. The server's request log confirms the order: login, list, mark read, list
 * again.
 */
package notification

import api.NotificationApi
import api.UserApi
import api.request.LoginRequest
import apistandin.ApiStandIn
import com.google.gson.Gson
import dto.NotificationDto
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NotificationApiTest {

    @Test
    fun theListAndItsItemsParse() = runBlocking {
        ApiStandIn.start().use { standIn ->
            var token: String? = null
            // The lambda reads token on every request, so a value set after the client is built
            // still reaches later calls.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                token?.let { request.header("Auth-Token", it) }
                chain.proceed(request.build())
            }.build()
            val retrofit = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            token = retrofit.create(UserApi::class.java).login(LoginRequest(), true).token
            val api = retrofit.create(NotificationApi::class.java)

            assertEquals(listOf(1L), api.getNotifications(null).notifications.map { it.id })
            api.markNotificationRead(1L)
            // After notification 1 is marked read, the list comes back empty.
            assertEquals(emptyList<NotificationDto>(), api.getNotifications(null).notifications)
            assertEquals(listOf("POST /1/users/login/", "GET /2/notifications/list", "POST /2/notifications/1/read", "GET /2/notifications/list"), standIn.calls())
        }

        // The JSON has no title key, so title stays null, and its snake_case keys must reach
        // actionId and eventName, as checked below.
        val item = Gson().fromJson(
            """{"id":3,"type":4,"description":"Update","buttons":[{"action_id":"open_url","label":"Go","url":"https://x"}],"analytic":{"event_name":"shown"}}""",
            NotificationDto::class.java
        )
        assertEquals(4, item.type)
        assertNull(item.title)
        assertEquals("open_url", item.buttons!!.single().actionId)
        assertEquals("shown", item.analytic!!.eventName)
    }
}
