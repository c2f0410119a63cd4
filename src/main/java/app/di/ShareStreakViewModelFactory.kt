/*
 * Supplies the share-streak fragment's view model, typed as ShareStreakView. get() resolves the
 * fragment, and provideShareStreakViewModel asks a ViewModelProvider owned by that fragment for
 * ShareStreakViewModelImpl. It is created through ScopedViewModelFactory from the provider only
 * when the store has none, so later calls for the same fragment reuse it. The module is passed
 * through unused.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.lesson.streak.share.ShareStreakFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import streak.share.ShareStreakView
import streak.share.ShareStreakViewModelImpl

class ShareStreakViewModelFactory(
    private val module: ShareStreakModule,
    private val fragmentProvider: Provider<ShareStreakFragment>,
    private val providerProvider: Provider<ShareStreakViewModelImpl>
) : Factory<ShareStreakView> {
    override fun get(): ShareStreakView {
        return provideShareStreakViewModel(
            module = module,
            fragment = fragmentProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        @JvmStatic
        fun provideShareStreakViewModel(
            module: ShareStreakModule,
            fragment: ShareStreakFragment,
            provider: Provider<ShareStreakViewModelImpl>,
        ): ShareStreakView {
            val viewModel: ShareStreakView = ViewModelProvider(fragment,
                    ScopedViewModelFactory(provider)).get(ShareStreakViewModelImpl::class.java)
            // A null result becomes a NullPointerException here instead of reaching the caller.
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
