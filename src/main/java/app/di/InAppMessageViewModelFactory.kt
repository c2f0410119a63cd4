/*
 * Supplies the in-app message fragment's view model, typed as InAppMessageView. get() resolves the
 * fragment, and provideInAppMessageViewModel asks a ViewModelProvider owned by that fragment for
 * InAppMessageViewModel, built through ScopedViewModelFactory only when the store has none. The
 * module is passed through unused.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.in_app_message.InAppMessageFragment
import app.inappmessage.InAppMessageView
import app.inappmessage.InAppMessageViewModel
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class InAppMessageViewModelFactory(
    private val module: InAppMessageModule,
    private val fragmentProvider: Provider<InAppMessageFragment>,
    private val providerProvider: Provider<InAppMessageViewModel>
) : Factory<InAppMessageView> {
    override fun get(): InAppMessageView {
        return provideInAppMessageViewModel(
            module = module,
            fragment = fragmentProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        /**
         * The parameter is javax.inject.Provider while the field is dagger.internal.Provider, and
         * passing the field here compiles, so the dagger type is accepted wherever the javax one
         * is expected.
         */
        @JvmStatic
        fun provideInAppMessageViewModel(
            module: InAppMessageModule,
            fragment: InAppMessageFragment,
            provider: javax.inject.Provider<InAppMessageViewModel>,
        ): InAppMessageView {
            val viewModel: InAppMessageView = ViewModelProvider(fragment,
                    ScopedViewModelFactory(provider)).get(InAppMessageViewModel::class.java)
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
