/*
 * Returns the media3 raw-resource URI for R.raw.silence as a string. Each get() builds a new
 * string and checks that it is not null.
 */
package app.di

import dagger.internal.Preconditions
import androidx.media3.datasource.RawResourceDataSource
import com.belriria.student.R
import dagger.internal.Factory

public final class RawResourceUriProvider(
  private val module: AppModule,
) : Factory<String> {
  public override fun `get`(): String {
    val uri = RawResourceDataSource.buildRawResourceUri(R.raw.silence).toString()
    Preconditions.checkNotNullFromProvides(uri)
    return uri
  }
}
