/*
 * Gives a RenleNexFragment its own RenleNexViewModelImpl, exposed as RenleNexViewModel. Unlike the
 * lateinit variants, all three dependencies arrive through the constructor, so get can run as soon
 * as the factory exists. get reads the fragment and forwards it with the module and provider to
 * the static provideRenleNexViewModel.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import renlenex.RenleNexViewModel
import renlenex.RenleNexViewModelImpl

class RenleNexViewModelFactory2(
    private val fragmentProvider: Provider<RenleNexFragment>,
    private val module: RenleNexModule,
    private val providerProvider: Provider<RenleNexViewModelImpl>,
) : Factory<RenleNexViewModel> {

    override fun get(): RenleNexViewModel {
        return provideRenleNexViewModel(
            module, fragmentProvider.get(), providerProvider
        )
    }

    companion object {
        @JvmStatic
        fun provideRenleNexViewModel(
            instance: RenleNexModule,
            fragment: RenleNexFragment,
            provider: javax.inject.Provider<RenleNexViewModelImpl>
        ): RenleNexViewModel {
            // The store key is RenleNexViewModelImpl's class, so any other lookup of that
            // class on this fragment shares the same instance.
            val viewModel: RenleNexViewModel = ViewModelProvider(
                fragment, FragmentViewModelFactory(provider)
            ).get(RenleNexViewModelImpl::class.java)
            // The fragment is the owner, so the instance is dropped when that fragment's store is
            // cleared and is never shared with other fragments.
            return Preconditions.checkNotNullFromProvides(viewModel)
        }
    }
}
