/*
 * Builds the raw-resource URI for a fixed resource id and returns it as a String, failing at
 * injection if the result is null.
 */
package app.di

import androidx.media3.datasource.RawResourceDataSource
import dagger.internal.Factory
import dagger.internal.Preconditions

class RawResourceUriProvider2(private val module: AppModule) : Factory<String> {
    override fun get(): String {
        val uri = RawResourceDataSource.buildRawResourceUri(2131951628).toString()
        return Preconditions.checkNotNullFromProvides(uri)
    }
}
