/*
 * Behaves like ScopedViewModelFactory: the requested class is ignored and the provider's instance
 * is returned.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelProviderFactory<T : ViewModel>(
  private val viewModelProvider: Provider<T>,
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // ViewModelProvider calls create only when its store has no instance for the requested key.
    return viewModelProvider.get() as T
  }
}
