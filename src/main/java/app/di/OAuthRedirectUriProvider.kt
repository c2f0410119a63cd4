package app.di

import android.content.Context
import fc.b_2
import fc.d_2

class OAuthRedirectUriProvider(private val module: AppModule, private val contextProvider:
        d_2<Context>) : b_2<String> {
    override fun get(): String {
        val context = contextProvider.get()
        // Yields "<scheme>://oauth2redirect", the scheme taken from a string resource.
        val redirectUri = context.getString(2132017152) + "://oauth2redirect"
        Cb.a_2.b(redirectUri)
        return redirectUri
    }
}
