/*
 * Provides the DrariRiaViewModel for a DrariRiaFragment by reading it from that fragment's
 * ViewModel store, where a DrariRiaViewModelImpl is created through the injected provider when
 * needed. get() resolves the fragment and hands it, with the module and the still unresolved
 * provider, to the static provideDrariRiaViewModel, which Java callers can also reach directly.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import drariria.DrariRiaViewModel as LessonContract
import drariria.DrariRiaViewModelImpl
import drariria.DrariRiaViewModel
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class DrariRiaViewModelFactory : Factory<LessonContract> {
  private lateinit var module: DrariRiaModule

  private lateinit var fragmentProvider: Provider<DrariRiaFragment>

  private lateinit var providerProvider: Provider<DrariRiaViewModelImpl>

  /**
   * The fragment is resolved anew on each get(), so the lookup uses whichever fragment the
   * provider yields at that moment.
   */
  override fun get(): LessonContract = provideDrariRiaViewModel(module, fragmentProvider.get(),
      providerProvider)

  public companion object {
    @JvmStatic
    public fun provideDrariRiaViewModel(
      module: DrariRiaModule,
      fragment: DrariRiaFragment,
      provider: javax.inject.Provider<DrariRiaViewModelImpl>
    ): LessonContract {
      // The DrariRiaViewModel lives in the fragment's ViewModel store, so it survives
      // configuration changes; the provider runs only when no instance is stored yet.
      return Preconditions.checkNotNullFromProvides(ViewModelProvider(fragment, ScopedViewModelFactory(provider)).get(DrariRiaViewModelImpl::class.java))
    }
  }
}
