/*
 * OkHttp interceptor that stamps each outgoing request with the stored auth token in an Auth-Token
 * header.
 */
package app.di

import app.settings.AppSettingsRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val tokenStore: AppSettingsRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds the network thread until the settings store returns the token.
        // header() then replaces any Auth-Token value already present.
        val authToken = runBlocking {
            tokenStore.authToken()
        }
        val request = chain.request().newBuilder()
            .header("Auth-Token", authToken)
            .build()

        return chain.proceed(request)
    }
}
