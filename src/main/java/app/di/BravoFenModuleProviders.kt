/*
 * Provides the parent gate's view model from the dialog fragment's own ViewModelStore, exposed as
 * BravoFenView.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.bravofen.BravoFenView
import bravofen.BravoFenViewModelImpl
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import dagger.internal.Preconditions
import javax.inject.Provider

object BravoFenModuleProviders {
    @JvmStatic
    fun provideBravoFenViewModel(
        module: BravoFenModule,
        fragment: BravoFenDialogFragment,
        provider: Provider<BravoFenViewModelImpl>,
    ): BravoFenView {
        // ViewModelProvider reuses a stored BravoFenViewModelImpl when one exists, so a new
        // instance is made only once per fragment store and survives configuration changes.
        val viewModel: BravoFenView = ViewModelProvider(fragment, ScopedViewModelFactory(provider))
            .get(BravoFenViewModelImpl::class.java)
        return Preconditions.checkNotNullFromProvides(viewModel)
    }
}
