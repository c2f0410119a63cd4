/*
 * Yields an ExpressionViewModel scoped to a PronunciationFragment. get takes the fragment from
 * fragmentProvider, then looks up an ExpressionViewModelImpl in that fragment's ViewModelStore.
 * The stored provider, wrapped in FragmentViewModelFactory, builds one only when none is stored.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.expression.viewmodel.ExpressionViewModel
import app.expression.viewmodel.ExpressionViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

class PronunciationViewModelFactory2(
    private val module: PronunciationModule,
    fragmentProvider: InstanceFactory<PronunciationFragment>,
    providerProvider: Provider<ExpressionViewModelImpl>
) : Factory<ExpressionViewModel> {
    private val fragmentProvider: Provider<PronunciationFragment>
    private val providerProvider: Provider<ExpressionViewModelImpl>
    override fun get(): ExpressionViewModel {
        val fragment = fragmentProvider.get()
        // Other factories that ask for ExpressionViewModelImpl from a different fragment get a
        // separate instance, since the fragment is the store owner.
        val viewModel: ExpressionViewModel = ViewModelProvider(
            fragment, FragmentViewModelFactory(providerProvider)
        ).get(ExpressionViewModelImpl::class.java)
        return Preconditions.checkNotNullFromProvides(viewModel)
    }

    init {
        this.fragmentProvider = fragmentProvider
        this.providerProvider = providerProvider
    }
}
