/*
 * Adds the stored auth token to each request as an auth-token header by rebuilding the request's
 * header set.
 */
package app.di

import app.settings.AppSettingsRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenHeaderInterceptor(
    private val tokenStore: AppSettingsRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val authToken = runBlocking { tokenStore.authToken() }
        val request = chain.request()
        val headersBuilder: Headers.Builder = request.headers.newBuilder()
        // The set operator replaces every existing value of this name. OkHttp compares header
        // names case-insensitively, so an incoming Auth-Token is overwritten too.
        headersBuilder["auth-token"] = authToken
        val headers: Headers = headersBuilder.build()
        val requestBuilder = request.newBuilder()
        // headers() swaps in the whole copied set, so the request keeps all its other original
        // headers.
        requestBuilder.headers(headers)
        return chain.proceed(requestBuilder.build())
    }
}
