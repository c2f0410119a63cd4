/*
 * Supplies the debug screen's view model. get() resolves the DebugActivity, and
 * provideDebugViewModel asks a ViewModelProvider owned by that activity for an AppComponentImpl,
 * created through ViewModelProviderFactory from the provider. Every call with the same activity
 * therefore returns the same instance while the activity's view-model store is alive.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.debug.DebugActivity
import app.component.AppComponent
import app.component.AppComponentImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DebugViewModelFactory(
    private val activityProvider: Provider<DebugActivity>,
    private val providerProvider: Provider<AppComponentImpl>
) : Factory<AppComponent> {
    override fun get(): AppComponent {
        return provideDebugViewModel(
            activity = activityProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        @JvmStatic
        fun provideDebugViewModel(
            activity: DebugActivity,
            provider: Provider<AppComponentImpl>,
        ): AppComponent {
            val viewModel: AppComponent = ViewModelProvider(activity,
                    ViewModelProviderFactory(provider)).get(AppComponentImpl::class.java)
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
