package app.di.subcomponents

import app.di.SettingsModule
import app.di.SettingsViewModelProvider2
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment
import dagger.android.AndroidInjector
import dagger.android.support.DaggerFragment_MembersInjector
import settings.SettingsViewModel

/**
 * The settings list's injector (the first commit's SettingsFragmentSubcomponent names some thirty
 * providers the root has not: it stays pending): the list's view model through the first commit's
 * SettingsViewModelProvider2, the activity's shared view model.
 */
class SettingsFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as SettingsFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = SettingsViewModelProvider2.provideSettingsViewModel(SettingsModule(), fragment) {
            SettingsViewModel(root.crashReporter.get(), root.userRepository.get())
        }
        fragment.sharedViewModel = (fragment.requireActivity() as SettingsActivity).viewModel
    }
}
