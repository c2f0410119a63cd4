/*
 * Supplies the odd-one-out exercise's view model, typed as OddOneOutView. get() resolves the
 * fragment, and provideOddOneOutViewModel asks a ViewModelProvider owned by that fragment for
 * OddOneOutViewModelImpl. It is built through ScopedViewModelFactory only when the fragment's
 * store has none, so repeated calls for one fragment share an instance. The module argument is
 * unused.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment
import dagger.internal.Factory
import javax.inject.Provider
import dagger.internal.Preconditions
import app.di.viewmodel.OddOneOutView
import app.di.viewmodel.OddOneOutViewModelImpl

class OddOneOutViewModelFactory(
    private val module: OddOneOutModule,
    private val fragmentProvider: Provider<OddOneOutFragment>,
    private val providerProvider: Provider<OddOneOutViewModelImpl>
) : Factory<OddOneOutView> {
    override fun get(): OddOneOutView {
        return provideOddOneOutViewModel(
            module = module,
            fragment = fragmentProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        @JvmStatic
        fun provideOddOneOutViewModel(
            module: OddOneOutModule,
            fragment: OddOneOutFragment,
            provider: Provider<OddOneOutViewModelImpl>,
        ): OddOneOutView {
            // The lookup key is the implementation class, and the result is handed out only as the
            // OddOneOutView interface.
            val viewModel: OddOneOutView = ViewModelProvider(fragment,
                    ScopedViewModelFactory(provider)).get(OddOneOutViewModelImpl::class.java)
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
