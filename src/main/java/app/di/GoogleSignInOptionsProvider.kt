/*
 * Builds a GetCredentialRequest carrying one GetSignInWithGoogleOption, the Sign in with Google
 * button flow, where GoogleSignInOptionsFactory uses GetGoogleIdOption instead.
 */
package app.di

import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import dagger.internal.Factory
import javax.inject.Provider

class GoogleSignInOptionsProvider(
  private val module: AppModule,
  private val googleIdOptionProvider: Provider<GetSignInWithGoogleOption>
) : Factory<GetCredentialRequest> {
  /**
   * The option is fetched from its provider on every call, so each request wraps whatever instance
   * that provider returns.
   */
  override fun `get`(): GetCredentialRequest {
    val googleIdOption = googleIdOptionProvider.get()
    return GetCredentialRequest.Builder()
        .addCredentialOption(googleIdOption)
        .build()
  }
}
