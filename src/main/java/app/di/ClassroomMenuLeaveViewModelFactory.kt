/*
 * Gives a ClassroomMenuLeaveFragment its menu-leave view model from the fragment's own store.
 * get() pulls the current fragment from its provider on every call and hands it, with the
 * implementation provider, to provideViewModel. Callers that already hold a fragment can call
 * provideViewModel directly.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import classroom.leave.ClassroomMenuLeaveViewModel
import classroom.leave.ClassroomMenuLeaveViewModelImpl
import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment
import dagger.internal.Factory
import javax.inject.Provider

public final class ClassroomMenuLeaveViewModelFactory : Factory<ClassroomMenuLeaveViewModel> {
  private lateinit var module: ClassroomMenuLeaveModule

  private lateinit var fragmentProvider: Provider<ClassroomMenuLeaveFragment>

  private lateinit var providerProvider: Provider<ClassroomMenuLeaveViewModelImpl>

  public override fun `get`(): ClassroomMenuLeaveViewModel {
    return provideViewModel(module, fragmentProvider.get(), providerProvider)
  }

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: ClassroomMenuLeaveModule,
      fragment: ClassroomMenuLeaveFragment,
      provider: Provider<ClassroomMenuLeaveViewModelImpl>,
    ): ClassroomMenuLeaveViewModel {
      // The key is ClassroomMenuLeaveViewModelImpl. An existing instance for this fragment is
      // returned unchanged; otherwise ScopedViewModelFactory creates one from the provider.
      val viewModel: ClassroomMenuLeaveViewModel = ViewModelProvider(fragment,
          ScopedViewModelFactory(provider)).get(ClassroomMenuLeaveViewModelImpl::class.java)
      // Dagger's check throws NullPointerException if the lookup produced null.
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
