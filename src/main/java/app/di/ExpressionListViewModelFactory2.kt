/*
 * Provides the ExpressionListViewModel for an ExpressionListFragment from that fragment's own
 * ViewModel store, so repeated lookups on one fragment and configuration changes get the same
 * instance. get() fetches the fragment and delegates to provideExpressionListViewModel with the
 * module and the unresolved implementation provider.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.dashboard.expressionlist.ExpressionListViewModel
import app.dashboard.expressionlist.ExpressionListViewModelImpl
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class ExpressionListViewModelFactory2 : Factory<ExpressionListViewModel> {
  private lateinit var module: ExpressionListModule

  private lateinit var fragmentProvider: Provider<ExpressionListFragment>

  private lateinit var providerProvider: Provider<ExpressionListViewModelImpl>

  override fun get(): ExpressionListViewModel = provideExpressionListViewModel(module,
      fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideExpressionListViewModel(
      module: ExpressionListModule,
      fragment: ExpressionListFragment,
      provider: javax.inject.Provider<ExpressionListViewModelImpl>
    ): ExpressionListViewModel {
      // An ExpressionListViewModelImpl is built through the provider only when the store has none,
      // and a null result throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(ViewModelProvider(fragment, ScopedViewModelFactory(provider)).get(ExpressionListViewModelImpl::class.java))
    }
  }
}
