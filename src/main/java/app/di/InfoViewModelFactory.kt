package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.billing.info.InfoFragment
import app.info.InfoView
import app.info.InfoViewModelImpl
import inject.ValueProvider
import provider.Factory
import provider.Provider
import provision.ProvisionChecks

/**
 * Supplies the InfoViewModelImpl held by the current InfoFragment, exposed as InfoView.
 */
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
            provider: ValueProvider<InfoViewModelImpl>,
        ): InfoView {
            // Fragment scope means the same instance across calls and configuration changes;
            // provider builds it only on first request.
            val viewModel: InfoView = ViewModelProvider(fragment,
                    ScopedViewModelFactory(provider)).get(InfoViewModelImpl::class.java)
            ProvisionChecks.checkProvided(viewModel)
            return viewModel
        }
    }
}
