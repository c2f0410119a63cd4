package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.debug.home.JalreVikFragment
import jalrevik.JalreVikContract
import jalrevik.JalreVikViewModel
import fc.b_2
import fc.d_2
import kc.a_2

class JalreVikViewModelProvider : b_2<JalreVikContract> {
    private lateinit var fragmentProvider: d_2<JalreVikFragment>
    private lateinit var providerProvider: d_2<JalreVikViewModel>
    /**
     * Keyed to the fragment, so each fragment gets its own view model; a repeat call for the same
     * fragment returns the stored instance.
     */
    override fun get(): JalreVikContract = provideJalreVikViewModel(fragment = fragmentProvider.get(), provider = providerProvider)
    companion object {
        @JvmStatic
        fun provideJalreVikViewModel(
            fragment: JalreVikFragment,
            provider: a_2<JalreVikViewModel>
        ): JalreVikContract =
            ViewModelProvider(fragment, ScopedViewModelFactory(provider))[JalreVikViewModel::class.java].also { Cb.a_2.b(it) }
    }
}
