/*
 * Supplies the expression list screen's view model. get() resolves the ExpressionListActivity, and
 * provideExpressionListViewModel asks a ViewModelProvider owned by that activity for
 * ExpressionListViewModelImpl, created through ViewModelProviderFactory from the provider. Every
 * call with the same activity yields the same instance while its store is alive.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity
import app.dashboard.expressionlist.ExpressionListViewModel as ExpressionListView
import app.dashboard.expressionlist.ExpressionListViewModelImpl
import javax.inject.Provider as ValueProvider
import dagger.internal.Factory
import javax.inject.Provider
import dagger.internal.Preconditions

class ExpressionListViewModelFactory(
    private val activityProvider: Provider<ExpressionListActivity>,
    private val providerProvider: Provider<ExpressionListViewModelImpl>
) : Factory<ExpressionListView> {
    override fun get(): ExpressionListView {
        return provideExpressionListViewModel(
            activity = activityProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        /**
         * ValueProvider is an import alias of javax.inject.Provider, the same type as the field,
         * so providerProvider passes straight through.
         */
        @JvmStatic
        fun provideExpressionListViewModel(
            activity: ExpressionListActivity,
            provider: ValueProvider<ExpressionListViewModelImpl>,
        ): ExpressionListView {
            val viewModel: ExpressionListView = ViewModelProvider(activity,
                    ViewModelProviderFactory(provider)).get(ExpressionListViewModelImpl::class.java)
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
