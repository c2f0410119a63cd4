package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.streak.intro2.StreakWidgetIntroViewModel
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.widget.StreakWidgetIntroFragment
import dagger.internal.Preconditions
import javax.inject.Provider

object StreakIntroModuleProvider {
    /**
     * The widget intro's own view model: built once per fragment, kept across configuration
     * changes (stored under the contract's name, its implementation being internal).
     */
    @JvmStatic
    fun provideViewModel(
        module: StreakIntroModule,
        fragment: StreakWidgetIntroFragment,
        provider: Provider<StreakWidgetIntroViewModel>,
    ): StreakWidgetIntroViewModel {
        val viewModel = ViewModelProvider(fragment, ScopedViewModelFactory(Provider { provider.get() as ViewModel }))
            .get(StreakWidgetIntroViewModel::class.java.name, ViewModel::class.java)
        return Preconditions.checkNotNullFromProvides(viewModel as StreakWidgetIntroViewModel)
    }
}
