package app.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import resources.ResourceProvider
import com.belriria.student.R

/** The privacy policy's address, for the terms sheet and the paywall. */
class BillingInfoModule(
    private val module: AppModule,
    private val resourceProvider: Provider<ResourceProvider>
) : Factory<String> {
    override fun get(): String =
        Preconditions.checkNotNullFromProvides(resourceProvider.get().getString(R.string.privacy_policy_url))
}
