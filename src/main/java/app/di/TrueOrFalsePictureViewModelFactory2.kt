/*
 * Yields an ExpressionViewModel scoped to a TrueOrFalsePictureFragment. In the imports,
 * ExpressionViewModelImplFactory is the alias for ExpressionAudioPlayer, and the constructor
 * stores that argument as the Provider-typed field. get takes the fragment, then resolves an
 * ExpressionViewModelImpl from its store through FragmentViewModelFactory.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.expression.viewmodel.ExpressionViewModel
import app.expression.viewmodel.ExpressionViewModelImpl
import app.expression.audio.ExpressionAudioPlayer as ExpressionViewModelImplFactory
import com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture.TrueOrFalsePictureFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

class TrueOrFalsePictureViewModelFactory2(
    private val module: TrueOrFalsePictureModule,
    fragmentProvider: InstanceFactory<TrueOrFalsePictureFragment>,
    providerProvider: ExpressionViewModelImplFactory
) : Factory<ExpressionViewModel> {
    private val fragmentProvider: Provider<TrueOrFalsePictureFragment>
    private val providerProvider: Provider<ExpressionViewModelImpl>
    override fun get(): ExpressionViewModel {
        val fragment = fragmentProvider.get()
        // The store key is ExpressionViewModelImpl's class on this fragment, so repeated gets
        // return one instance. A different fragment asking for the same class, such as a
        // PronunciationFragment, gets its own.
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
