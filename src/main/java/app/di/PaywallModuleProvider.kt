/*
 * Returns the paywall fragment's view model from the fragment's store, built through the provider
 * only on the first request.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.billing.paywall.PaywallFragment
import dagger.internal.Preconditions
import paywall.PaywallViewModel
import paywall.PaywallViewModelImpl

/** The paywall's view model, kept in the fragment's ViewModelStore. */
object PaywallModuleProvider {
    @JvmStatic
    fun provideViewModel(
        module: PaywallModule,
        fragment: PaywallFragment,
        provider: javax.inject.Provider<PaywallViewModelImpl>
    ): PaywallViewModel {
        // Keyed by PaywallViewModelImpl, so a recreated fragment gets the same instance.
        val viewModel: PaywallViewModel = ViewModelProvider(fragment, ScopedViewModelFactory(provider))
            .get(PaywallViewModelImpl::class.java)
        // The value is ignored; the call only throws on null.
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
