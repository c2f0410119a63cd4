/*
 * Dagger factory that resolves SettingsViewModel in the settings fragment's own ViewModelStore and
 * exposes it as SettingsContract. A new instance is built only when that store has none.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment
import dagger.internal.Factory as b_2
import dagger.internal.Provider as d_2
import javax.inject.Provider as a_2
import settings.SettingsContract
import settings.SettingsViewModel

class SettingsViewModelProvider2 : b_2<SettingsContract> {
    private lateinit var module: SettingsModule
    private lateinit var fragmentProvider: d_2<SettingsFragment>
    private lateinit var providerProvider: d_2<SettingsViewModel>
    override fun get(): SettingsContract = provideSettingsViewModel(module = module,
            fragment = fragmentProvider.get(), provider = providerProvider)
    companion object {
        @JvmStatic
        fun provideSettingsViewModel(
            module: SettingsModule,
            fragment: SettingsFragment,
            provider: a_2<SettingsViewModel>
        ): SettingsContract =
            ViewModelProvider(fragment, ScopedViewModelFactory(provider))[SettingsViewModel::class.java].also { dagger.internal.Preconditions.checkNotNullFromProvides(it) }
    }
}
