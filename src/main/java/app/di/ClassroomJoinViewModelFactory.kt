/*
 * Supplies the classroom-join view model scoped to one ClassroomJoinFragment. get() fetches the
 * fragment from its provider and passes it, with the implementation provider, to provideViewModel,
 * which looks the instance up in that fragment's store.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import classroom.join.ClassroomJoinViewModel
import classroom.join.ClassroomJoinViewModelImpl
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import dagger.internal.Factory
import javax.inject.Provider

public final class ClassroomJoinViewModelFactory : Factory<ClassroomJoinViewModel> {
  private lateinit var module: ClassroomJoinModule

  private lateinit var fragmentProvider: Provider<ClassroomJoinFragment>

  private lateinit var providerProvider: Provider<ClassroomJoinViewModelImpl>

  public override fun `get`(): ClassroomJoinViewModel {
    return provideViewModel(module, fragmentProvider.get(), providerProvider)
  }

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: ClassroomJoinModule,
      fragment: ClassroomJoinFragment,
      provider: Provider<ClassroomJoinViewModelImpl>,
    ): ClassroomJoinViewModel {
      // ViewModelProvider returns the instance already stored under ClassroomJoinViewModelImpl for
      // this fragment, so repeat calls share one object. ScopedViewModelFactory builds it from the
      // provider only on the first lookup.
      val viewModel: ClassroomJoinViewModel = ViewModelProvider(fragment,
          ScopedViewModelFactory(provider)).get(ClassroomJoinViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
