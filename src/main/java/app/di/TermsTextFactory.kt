/*
 * Each get reads one string resource through the resource provider and returns it, failing through
 * checkNotNullFromProvides on null; only the resource id differs from TermsLinkFactory.
 */
package app.di

import com.belriria.student.R
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import resources.ResourceProvider

/** The public-administration programme's terms of use address. */
class TermsTextFactory(
    private val module: AppModule,
    private val resourceProvider: Provider<ResourceProvider>
) : Factory<String> {
    override fun get(): String =
        Preconditions.checkNotNullFromProvides(resourceProvider.get().getString(R.string.public_administration_terms_url))
}
