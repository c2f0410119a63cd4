/*
 * Builds the choice dialog's view model for Dagger. get() resolves the fragment, then the static
 * provideChoiceViewModel asks a ViewModelProvider owned by that fragment for a
 * ChoiceViewModelImpl, built through ScopedViewModelFactory over the implementation provider. The
 * module argument is passed along but not used.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.choicedialog.ChoiceViewModel
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class ChoiceViewModelFactory(
    private val module: ChoiceModule,
    private val fragmentProvider: Provider<ChoiceFragment>,
    private val providerProvider: Provider<ChoiceViewModelImpl>
) : Factory<ChoiceViewModel> {
    override fun get(): ChoiceViewModel {
        return provideChoiceViewModel(
            module = module,
            fragment = fragmentProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        @JvmStatic
        fun provideChoiceViewModel(
            module: ChoiceModule,
            fragment: ChoiceFragment,
            provider: javax.inject.Provider<ChoiceViewModelImpl>,
        ): ChoiceViewModel {
            // ViewModelProvider returns the instance already in the fragment's store, so the
            // factory is asked to create one only on the first request per fragment.
            val viewModel: ChoiceViewModel = ViewModelProvider(fragment,
                    ScopedViewModelFactory(provider)).get(ChoiceViewModelImpl::class.java)
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
