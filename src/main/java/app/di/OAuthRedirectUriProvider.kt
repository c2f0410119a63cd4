/*
 * Builds the OAuth redirect URI by appending "://oauth2redirect" to a string resource read from
 * the injected context, so that resource value acts as the URI scheme.
 */
package app.di

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class OAuthRedirectUriProvider(private val module: AppModule, private val contextProvider:
        Provider<Context>) : Factory<String> {
    override fun get(): String {
        val context = contextProvider.get()
        val redirectUri = context.getString(2132017152) + "://oauth2redirect"
        Preconditions.checkNotNullFromProvides(redirectUri)
        return redirectUri
    }
}
