/*
 * A ViewModelProvider.Factory that ignores the requested class and returns whatever the injected
 * provider supplies.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ScopedViewModelFactory<T : ViewModel>(
  private val viewModelProvider: Provider<T>,
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The cast is unchecked, so a class mismatch surfaces as a ClassCastException at the caller.
    return viewModelProvider.get() as T
  }
}
