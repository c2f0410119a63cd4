/*
 * Decorates every request with client, device, language, time and auth headers. It reads the
 * stored user and settings values synchronously, then lets per-request control headers override or
 * suppress some of them before proceeding.
 */
package app.di

import app.settings.AppSettingsRepository
import com.belriria.student.model.core.LanguageRes
import data.user.UserDao
import java.time.Instant
import java.time.ZonedDateTime
import java.util.TimeZone
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import user.repository.UserMapper

class RequestHeaderInterceptor(
    private val appName: String,
    private val appVersion: String,
    private val deviceName: String,
    private val ipAddress: String,
    private val powerSaveModeProvider: Provider<Boolean>,
    private val osVersion: String,
    private val userStore: UserDao,
    private val tokenStore: AppSettingsRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Takes only the first value the user flow emits and blocks the OkHttp thread until it
        // arrives. deviceToken holds the mapped user, or null when none is stored under this id.
        val deviceToken = runBlocking { userStore.observeUser(100L).first()?.let { UserMapper.toUser(it) } }
        val systemLanguageCode = runBlocking { tokenStore.systemLanguageCode() }

        // For example, with no stored user, Accept-Content-Languages falls back to
        // LanguageRes.EN.code and Accept-Languages falls back to the system language code.
        val sourceLanguage = deviceToken?.targetLanguage?.backendLanguageCode ?: LanguageRes.EN.code
        val acceptLanguage = deviceToken?.sourceLanguage?.code ?: systemLanguageCode

        // Each request makes four runBlocking reads in turn, each one waiting on the database or
        // the settings store.
        val deviceToken2 = runBlocking { tokenStore.deviceToken() }
        val jwt = runBlocking { tokenStore.authToken() }

        val request: okhttp3.Request = chain.request()
        // Only a first value exactly equal to "true" counts, so "True" or "1" leaves the auth
        // header in place.
        val skipAuthToken = request.headers("Skip-Auth-Token").isNotEmpty() && request.headers("Skip-Auth-Token").first() == "true"
        // The flag is normalized. For example, an incoming "TRUE" evaluates to false and is sent
        // on as "false" once the original header is removed.
        val preventLearnedLanguageDifferenceError = request.headers("Prevent-Learned-Language-Difference-Error").isNotEmpty() && request.headers("Prevent-Learned-Language-Difference-Error").first() == "true"
        // A caller can override the stored token or the accept language for one request by sending
        // these headers, and only their first values are used.
        val forcedToken = request.headers("Forced-Auth-Token").getOrNull(0) ?: jwt
        val forcedAcceptLanguage = request.headers("Forced-Accept-Languages").getOrNull(0) ?: acceptLanguage

        // Skip-Auth-Token is dropped, and the prevent flag is re-added in normalized form.
        // header() replaces values, so an incoming Auth-Token is overwritten unless skipping. The
        // !! throws when both the forced and fallback accept language are null. client_time prints
        // the local offset and zone, while real_time prints UTC.
        return chain.proceed(
            request
                .newBuilder()
                .removeHeader("Skip-Auth-Token")
                .removeHeader("Prevent-Learned-Language-Difference-Error")
                .header("Accept-Content-Languages", sourceLanguage)
                .header("Accept-Languages", forcedAcceptLanguage!!)
                .header("app_name", appName)
                .header("App-Version", appVersion)
                .header("client_time_with_zone", ZonedDateTime.now().toString())
                .header("device_name", deviceName)
                .header("Device-Token", deviceToken2)
                .header("ip", ipAddress)
                .header("Is-Power-Safe-Mode", powerSaveModeProvider.get().toString())
                .header("os_version", osVersion)
                .header("platform", "android")
                .header("Prevent-Learned-Language-Difference-Error", "${preventLearnedLanguageDifferenceError}")
                .header("real_time_with_zone", Instant.now().toString())
                .header("Time-Zone", TimeZone.getDefault().id)
                .apply { if (!skipAuthToken) header("Auth-Token", forcedToken) }
                .build()
        )
    }
}
