/*
 * Returns the card's item view model from the fragment's store, creating it through the provider
 * on the first request.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.expression.item.ExpressionItemPresenter
import app.expression.item.ExpressionItemViewModelImpl
import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import dagger.internal.Preconditions
import javax.inject.Provider

object ExpressionItemViewModelProvider {
    /** The card's view model, one per card fragment (its store keeps it across recreation). */
    @JvmStatic
    fun provideViewModel(
        module: ExpressionItemModule,
        fragment: ExpressionItemFragment,
        provider: Provider<ExpressionItemViewModelImpl>
    ): ExpressionItemPresenter = Preconditions.checkNotNullFromProvides(
        ViewModelProvider(fragment, ScopedViewModelFactory(provider))[ExpressionItemViewModelImpl::class.java]
    )
}
