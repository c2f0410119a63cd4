/*
 * Provides the lesson shared view model for a DrariRiaFragment from the hosting activity's
 * ViewModel store, so fragments in one activity share one instance. get() takes the fragment from
 * its provider and passes it, the module and the unresolved provider to
 * provideDrariRiaActivityViewModel.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl as LessonRepository
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class DrariRiaActivityViewModelFactory : Factory<LessonSharedContract> {
  private lateinit var module: DrariRiaModule

  private lateinit var fragmentProvider: Provider<DrariRiaFragment>

  private lateinit var providerProvider: Provider<LessonRepository>

  override fun get(): LessonSharedContract = provideDrariRiaActivityViewModel(module,
      fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideDrariRiaActivityViewModel(
      module: DrariRiaModule,
      fragment: DrariRiaFragment,
      provider: javax.inject.Provider<LessonRepository>
    ): LessonSharedContract {
      // requireActivity throws if the fragment is not attached. The wrapping factory builds an
      // instance only when the activity's store holds no LessonRepository yet, and a null result
      // throws.
      return Preconditions.checkNotNullFromProvides(ViewModelProvider(fragment.requireActivity(),
          ViewModelProviderFactory(provider)).get(LessonRepository::class.java))
    }
  }
}
