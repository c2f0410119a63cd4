/*
 * Dagger factory that resolves JalreVikViewModel in the fragment's ViewModelStore and exposes it
 * as JalreVikContract. Both providers come in through the constructor.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.debug.home.JalreVikFragment
import jalrevik.JalreVikContract
import jalrevik.JalreVikViewModel
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class JalreVikViewModelProvider(
    private val fragmentProvider: Provider<JalreVikFragment>,
    private val providerProvider: Provider<JalreVikViewModel>,
) : Factory<JalreVikContract> {
    /**
     * A fragment is fetched on every call, while the view model provider is only invoked when that
     * fragment's store has no instance yet.
     */
    override fun get(): JalreVikContract = provideJalreVikViewModel(fragment = fragmentProvider.get(), provider = providerProvider)
    companion object {
        @JvmStatic
        fun provideJalreVikViewModel(
            fragment: JalreVikFragment,
            provider: Provider<JalreVikViewModel>
        ): JalreVikContract =
            ViewModelProvider(fragment, ScopedViewModelFactory(provider))[JalreVikViewModel::class.java].also { Preconditions.checkNotNullFromProvides(it) }
    }
}
