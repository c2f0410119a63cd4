package app.di.subcomponents

import app.consent.ui.ConsentModeSettingsViewModelImpl
import app.di.ConsentModeSettingsViewModelFactory
import app.di.MessageFeedback
import app.di.SettingsModule
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import app.di.SettingsViewModelProvider2
import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment
import dagger.android.AndroidInjector
import dagger.android.support.DaggerFragment_MembersInjector
import settings.SettingsViewModel

/**
 * The settings list's injector (the first commit's SettingsFragmentSubcomponent names some thirty
 * providers the root has not: it stays pending): the list's view model through the first commit's
 * SettingsViewModelProvider2 (the fragment reads the activity's shared view model itself: a
 * restored fragment is injected before its activity).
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
    }
}

/**
 * The privacy settings' injector: the first commit's ConsentModeSettingsViewModelFactory with the
 * root's crash reporter, user and user-settings repositories.
 */
class ConsentModeSettingsFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as ConsentModeSettingsFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ConsentModeSettingsViewModelFactory.provideViewModel(MessageFeedback(), fragment) {
            ConsentModeSettingsViewModelImpl(root.crashReporter.get(), root.userRepository.get(), root.userSettingsRepository.get())
        }
    }
}

/**
 * The timer gift's injector: the first commit's TimerGiftViewModelFactory with the root's crash
 * reporter, user repository and vibrator; the root's animation actions.
 */
class TimerGiftFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as com.belriria.student.feature.timer.gift.TimerGiftFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = app.di.TimerGiftViewModelFactory.provideTimerGiftViewModel(app.di.TimerGiftModule(), fragment) {
            timer.gift.TimerGiftViewModelImpl(root.crashReporter.get(), root.userRepository.get(), root.vibrator.get() as vibration.Vibrator2)
        }
        fragment.animationRunner = root.notificationResultsHandlerProvider.get()
    }
}
