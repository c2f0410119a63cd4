/*
 * Dagger factory that resolves the debug lessons view model from the fragment's own ViewModelStore
 * through a ScopedViewModelFactory wrapping the implementation provider. The instance therefore
 * lives only as long as that fragment's store, unlike the activity-scoped lesson providers.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.debug.lessons.DebugLessonsFragment
import com.belriria.student.feature.debug.lessons.DebugLessonsViewModelImpl
import debuglessons.DebugLessonsViewModel
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DebugLessonsViewModelProvider : Factory<DebugLessonsViewModel> {
    private lateinit var fragmentProvider: Provider<DebugLessonsFragment>
    private lateinit var providerProvider: Provider<DebugLessonsViewModelImpl>
    /**
     * Stored per fragment under the implementation class, so repeated calls for one fragment
     * return the same instance, exposed only as DebugLessonsViewModel.
     */
    override fun get(): DebugLessonsViewModel = provideDebugLessonsViewModel(fragment = fragmentProvider.get(),
            provider = providerProvider)
    companion object {
        @JvmStatic
        fun provideDebugLessonsViewModel(
            fragment: DebugLessonsFragment,
            provider: Provider<DebugLessonsViewModelImpl>
        ): DebugLessonsViewModel =
            ViewModelProvider(fragment,
            ScopedViewModelFactory(provider))[DebugLessonsViewModelImpl::class.java].also { Preconditions.checkNotNullFromProvides(it) }
    }
}
