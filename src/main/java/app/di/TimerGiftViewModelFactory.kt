/*
 * Provides the TimerGiftViewModel for a TimerGiftFragment from that fragment's ViewModel store,
 * creating a TimerGiftViewModelImpl through the injected provider only when none is stored. get()
 * resolves the fragment and calls the static provideTimerGiftViewModel with the module and the
 * provider.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import timer.gift.TimerGiftViewModel
import timer.gift.TimerGiftViewModelImpl
import com.belriria.student.feature.timer.gift.TimerGiftFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class TimerGiftViewModelFactory : Factory<TimerGiftViewModel> {
  private lateinit var module: TimerGiftModule

  private lateinit var fragmentProvider: Provider<TimerGiftFragment>

  private lateinit var providerProvider: Provider<TimerGiftViewModelImpl>

  override fun get(): TimerGiftViewModel = provideTimerGiftViewModel(module, fragmentProvider.get(),
      providerProvider)

  public companion object {
    @JvmStatic
    public fun provideTimerGiftViewModel(
      module: TimerGiftModule,
      fragment: TimerGiftFragment,
      provider: javax.inject.Provider<TimerGiftViewModelImpl>
    ): TimerGiftViewModel {
      // The same fragment yields the same instance across configuration changes, and a null result
      // throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(ViewModelProvider(fragment, ScopedViewModelFactory(provider)).get(TimerGiftViewModelImpl::class.java))
    }
  }
}
