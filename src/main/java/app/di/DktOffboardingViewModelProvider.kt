/*
 * Offers two ways into the off-boarding view model. get() builds a new implementation from the
 * crash reporter, the user repository and the vibrator. The companion's provideViewModel returns
 * the instance kept in the fragment's store and calls such a provider only when the store is
 * empty.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.dkt.offboarding.DktOffboardingViewModel
import app.dkt.offboarding.DktOffboardingViewModelImpl
import com.belriria.student.feature.institutional_user.dkt_offboarding.DktOffboardingFragment
import crash.CrashReporter
import dagger.internal.Preconditions
import javax.inject.Provider
import user.repository.UserRepository
import vibration.Vibrator2

/** Makes the off-boarding screen's view model; the fragment's store keeps one. */
class DktOffboardingViewModelProvider(
    private val crashReporter: Provider<CrashReporter>,
    private val userRepository: Provider<UserRepository>,
    private val vibrator: Provider<out Vibrator2>,
) : Provider<DktOffboardingViewModelImpl> {
    /**
     * Each call reads all three dependencies again and makes a new object. Callers that need the
     * stored instance go through provideViewModel.
     */
    override fun get(): DktOffboardingViewModelImpl =
        DktOffboardingViewModelImpl(crashReporter.get(), userRepository.get(), vibrator.get())

    companion object {
        @JvmStatic
        fun provideViewModel(
            module: DktOffboardingModule,
            fragment: DktOffboardingFragment,
            provider: Provider<DktOffboardingViewModelImpl>,
        ): DktOffboardingViewModel {
            // The store is keyed by the implementation class, so repeated calls during the
            // fragment's life return the same object.
            val viewModel: DktOffboardingViewModel = ViewModelProvider(fragment, ScopedViewModelFactory(provider))
                .get(DktOffboardingViewModelImpl::class.java)
            // The result is ignored; the call only throws when the view model is null.
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
