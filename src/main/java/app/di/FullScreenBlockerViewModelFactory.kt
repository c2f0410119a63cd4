/*
 * Supplies the full-screen blocker's view model, typed as BlockerDependencies. get() resolves the
 * activity, and provideFullScreenBlockerViewModel asks a ViewModelProvider owned by that activity
 * for BlockerViewModel. The view model is created through ViewModelProviderFactory from the given
 * provider only when the store holds none, and the result is null-checked before it is returned.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.blocker.BlockerDependencies
import app.blocker.BlockerViewModel
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class FullScreenBlockerViewModelFactory(
    private val activityProvider: Provider<FullScreenBlockerActivity>,
    private val providerProvider: Provider<BlockerViewModel>
) : Factory<BlockerDependencies> {
    override fun get(): BlockerDependencies {
        return provideFullScreenBlockerViewModel(
            activity = activityProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        @JvmStatic
        fun provideFullScreenBlockerViewModel(
            activity: FullScreenBlockerActivity,
            provider: Provider<BlockerViewModel>,
        ): BlockerDependencies {
            // The lookup key is the BlockerViewModel class, so this assignment compiles only while
            // that class implements BlockerDependencies.
            val viewModel: BlockerDependencies = ViewModelProvider(activity,
                    ViewModelProviderFactory(provider)).get(BlockerViewModel::class.java)
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
