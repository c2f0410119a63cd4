/*
 * Provides the classroom menu view model from ClassroomMenuFragment's ViewModelStore, so repeated
 * lookups on the same fragment share one instance that survives configuration changes.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import ui.classroom.menu.ClassroomMenuViewModel
import ui.classroom.menu.ClassroomMenuViewModelImpl

class ClassroomMenuPresenterFactory : Factory<ClassroomMenuViewModel> {
  private lateinit var fragmentProvider: Provider<ClassroomMenuFragment>

  private lateinit var providerProvider: Provider<ClassroomMenuViewModelImpl>

  /**
   * The fragment provider is resolved here, while the view model provider is handed over
   * unresolved, so its get runs only if nothing is stored yet.
   */
  override fun `get`(): ClassroomMenuViewModel = Companion.providePresenter(fragmentProvider.get(),
      providerProvider)

  companion object {
    @JvmStatic
    fun providePresenter(fragment: ClassroomMenuFragment,
        provider: Provider<ClassroomMenuViewModelImpl>): ClassroomMenuViewModel {
      // The store key is ClassroomMenuViewModelImpl's class, not the interface, so other lookups
      // must use the implementation class to reach this instance.
      val viewModel: ClassroomMenuViewModel =
          ViewModelProvider(fragment, ScopedViewModelFactory(provider))
              .get(ClassroomMenuViewModelImpl::class.java)
      return Preconditions.checkNotNullFromProvides(viewModel)
    }
  }
}
