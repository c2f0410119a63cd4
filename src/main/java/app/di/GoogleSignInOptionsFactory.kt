package app.di

import androidx.credentials.GetCredentialRequest
import dagger.internal.Factory
import javax.inject.Provider

class GoogleSignInOptionsFactory(
  private val module: AppModule,
  private val googleIdOptionProvider: Provider<K4.a_2>
) : Factory<GetCredentialRequest> {
  override fun `get`(): GetCredentialRequest {
    val googleIdOption = googleIdOptionProvider.get()
    // The request carries exactly one credential option, taken from googleIdOptionProvider.
    return GetCredentialRequest.Builder()
        .addCredentialOption(googleIdOption)
        .build()
  }
}
