/*
 * Sends an Authorization bearer header whose credential comes from running the stored masked salt
 * through TokenDecoder.
 */
package app.di

import app.settings.AppSettingsRepository
import crypto.TokenDecoder
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class BearerAuthInterceptor(
    private val decoder: TokenDecoder,
    private val tokenStore: AppSettingsRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val maskedSalt = runBlocking {
            // A missing salt becomes an empty string, so decode always receives a non-null value.
            tokenStore.maskedSalt() ?: ""
        }
        val key = decoder.decode(maskedSalt)

        // header() replaces any Authorization header already on the request.
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer $key")
            .build()

        return chain.proceed(request)
    }
}
