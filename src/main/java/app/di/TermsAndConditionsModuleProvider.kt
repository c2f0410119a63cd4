/*
 * Gets the terms view model from the fragment's ViewModelStore, keyed by
 * TermsAndConditionsViewModelImpl, so the provider runs only when that store holds none; callers
 * see only the interface.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.terms.TermsAndConditionsViewModel
import app.terms.TermsAndConditionsViewModelImpl
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import dagger.internal.Preconditions
import javax.inject.Provider

object TermsAndConditionsModuleProvider {
    @JvmStatic
    fun provideViewModel(
        module: TermsAndConditionsModule,
        fragment: TermsAndConditionsFragment,
        provider: Provider<TermsAndConditionsViewModelImpl>,
    ): TermsAndConditionsViewModel {
        // The provider is already typed, so no unchecked cast is needed here.
        val viewModel: TermsAndConditionsViewModel = ViewModelProvider(fragment, ScopedViewModelFactory(provider))
            .get(TermsAndConditionsViewModelImpl::class.java)
        return Preconditions.checkNotNullFromProvides(viewModel)
    }
}
