/*
 * Builds a raw-resource Uri string for a fixed resource ID with media3's RawResourceDataSource and
 * supplies it, null-checked, as a String.
 */
package app.di

import androidx.media3.datasource.RawResourceDataSource
import dagger.internal.Factory
import dagger.internal.Preconditions

class RawResourceUriFactory(private val module: AppModule) : Factory<String> {
    override fun get(): String {
        val uri = RawResourceDataSource.buildRawResourceUri(2131951623).toString()
        return Preconditions.checkNotNullFromProvides(uri)
    }
}
