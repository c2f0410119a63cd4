/*
 * Supplies the ClassroomViewModel for ClassroomMenuLeaveFragment by looking up
 * ClassroomViewModelImpl by class in the activity's ViewModelStore, so other callers on that
 * activity using the same class reach one shared instance. get() resolves the fragment but hands
 * the impl provider on unresolved to ActivityViewModelFactory; all three lateinit fields must be
 * assigned first.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import app.classroom.presentation.ClassroomViewModel
import app.classroom.presentation.ClassroomViewModelImpl
import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment

class ClassroomLeaveViewModelFactory : Factory<ClassroomViewModel> {
  private lateinit var module: ClassroomMenuLeaveModule

  private lateinit var fragmentProvider: Provider<ClassroomMenuLeaveFragment>

  private lateinit var providerProvider: Provider<ClassroomViewModelImpl>

  override fun get(): ClassroomViewModel = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: ClassroomMenuLeaveModule,
      fragment: ClassroomMenuLeaveFragment,
      provider: Provider<ClassroomViewModelImpl>
    ): ClassroomViewModel {
      // Scoped to the hosting activity
      val activity = fragment.requireActivity()
      // The fragment must be attached when this runs, because requireActivity throws
      // IllegalStateException otherwise.
      val viewModel: ClassroomViewModel = ViewModelProvider(activity, ActivityViewModelFactory(provider))
          .get(ClassroomViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
