/*
 * Lets the off-boarding fragment reach the login view model that its host activity holds, so both
 * work on one instance.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.veltarex.VeltaRexViewModel
import com.belriria.student.feature.institutional_user.dkt_offboarding.DktOffboardingFragment
import dagger.internal.Preconditions
import javax.inject.Provider

object DktOffboardingPresenterProvider {
    /** The activity's login model (VeltaRexActivity's store), shared with the activity. */
    @JvmStatic
    fun providePresenter(
        module: DktOffboardingModule,
        fragment: DktOffboardingFragment,
        provider: Provider<VeltaRexViewModel>,
    ): VeltaRexViewModel {
        // Because the owner is the activity, the fragment receives the instance already in the
        // activity's store. A new instance is made through the provider only when that store has
        // none.
        val viewModel = ViewModelProvider(fragment.requireActivity(), ViewModelProviderFactory(provider))
            .get(VeltaRexViewModel::class.java)
        // The return value is ignored; the call only throws on null.
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
