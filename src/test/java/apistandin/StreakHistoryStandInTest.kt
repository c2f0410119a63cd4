/*
 * Checks over OkHttp that the current week's streak history starts at zero. After the lesson 101
 * session is evaluated, it must show a one-day streak with today marked earned_active and the six
 * other days not. call sends one request with an optional Auth-Token and JSON body, then parses
 * the reply as a JSON object.
 */
package apistandin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.ZoneOffset
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stand-in's 2/users/streak_history is made from the lessons the user finished. */
class StreakHistoryStandInTest {
    private val http = OkHttpClient()

    @Test
    fun aLessonFinishedTodayStartsAOneDayStreakInThisWeeksPage() {
        ApiStandIn.start().use { standIn ->
            val token = call(standIn, null, "POST", "1/users/login/", """{"email":"eve@example.com"}""")["token"].asString
            assertEquals(0, call(standIn, token, "GET", "2/users/streak_history?page=0")["current_streak"].asInt)

            val sessionId = call(standIn, token, "GET", "2/contents/lesson/101")["session_id"].asString
            call(standIn, token, "POST", "2/evaluate/rex_lesson", """{"session_id":"$sessionId"}""")

            val week = call(standIn, token, "GET", "2/users/streak_history?page=0")
            assertEquals(1, week["current_streak"].asInt)
            // DayOfWeek.value runs from 1 for Monday to 7 for Sunday, so subtracting one gives the
            // index in days. On a Wednesday the index is 2.
            val today = LocalDate.now(ZoneOffset.UTC).dayOfWeek.value - 1
            assertEquals("earned_active", week["days"].asJsonArray[today].asJsonObject["status"].asString)
            // With today earned, six entries of another status means the page holds seven days.
            assertEquals(6, week["days"].asJsonArray.count { it.asJsonObject["status"].asString != "earned_active" })
            // A history that began this week has no other page in either direction.
            assertEquals(false, week["has_next_page"].asBoolean)
            assertEquals(false, week["has_previous_page"].asBoolean)
        }
    }

    private fun call(standIn: ApiStandIn, token: String?, method: String, path: String, body: String? = null): JsonObject {
        val request = Request.Builder().url(standIn.baseUrl() + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        token?.let { request.header("Auth-Token", it) }
        // use closes the response once its body is read; a response without a body throws through
        // the !!.
        http.newCall(request.build()).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }
}
