/*
 * Supplies the billing info fragment's view model, typed as InfoView. get() resolves the fragment,
 * and provideInfoViewModel asks a ViewModelProvider owned by that fragment for InfoViewModelImpl,
 * created through ScopedViewModelFactory from the provider when the store has none. The module
 * parameter is not read.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.billing.info.InfoFragment
import app.info.InfoView
import app.info.InfoViewModelImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class InfoViewModelFactory(
    private val module: InfoModule,
    private val fragmentProvider: Provider<InfoFragment>,
    private val providerProvider: Provider<InfoViewModelImpl>
) : Factory<InfoView> {
    override fun get(): InfoView {
        return provideInfoViewModel(
            module = module,
            fragment = fragmentProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        @JvmStatic
        fun provideInfoViewModel(
            module: InfoModule,
            fragment: InfoFragment,
            provider: Provider<InfoViewModelImpl>,
        ): InfoView {
            val viewModel: InfoView = ViewModelProvider(fragment,
                    ScopedViewModelFactory(provider)).get(InfoViewModelImpl::class.java)
            // checkNotNullFromProvides returns its argument after the null check, so the checked
            // value is returned directly.
            return Preconditions.checkNotNullFromProvides(viewModel)
        }
    }
}
