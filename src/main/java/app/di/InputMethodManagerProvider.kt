/*
 * Looks up the system InputMethodManager from the Context that its provider returns on each get().
 * The non-null cast throws if the lookup yields null.
 */
package app.di

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import dagger.internal.Factory
import javax.inject.Provider

public final class InputMethodManagerProvider(
  private val module: AppModule,
  private val contextProvider: Provider<Context>,
) : Factory<InputMethodManager> {
  public override fun `get`(): InputMethodManager = ContextCompat.getSystemService(
      contextProvider.get(), InputMethodManager::class.java) as InputMethodManager
}
