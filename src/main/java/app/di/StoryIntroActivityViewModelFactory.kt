/*
 * Supplies UiState for StoryIntroFragment from UiStateViewModelImpl, imported as
 * StoryIntroActivityViewModel, kept in the activity's ViewModelStore through
 * ViewModelProviderFactory. Because the owner is the activity, the instance is shared with other
 * callers there, whereas StoryIntroViewModelFactory stores its model per fragment.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment
import app.container.UiState
import app.container.UiStateViewModelImpl as StoryIntroActivityViewModel

class StoryIntroActivityViewModelFactory : dagger.internal.Factory<UiState> {
  private lateinit var module: StoryIntroModule

  private lateinit var fragmentProvider: javax.inject.Provider<StoryIntroFragment>

  private lateinit var providerProvider: javax.inject.Provider<StoryIntroActivityViewModel>

  override fun get(): UiState = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: StoryIntroModule,
      fragment: StoryIntroFragment,
      provider: javax.inject.Provider<StoryIntroActivityViewModel>
    ): UiState {
      // Scoped to the hosting activity
      val activity = fragment.requireActivity()
      // Needs an attached fragment, since requireActivity throws IllegalStateException otherwise.
      val viewModel: UiState = ViewModelProvider(activity, ViewModelProviderFactory(provider))
          .get(StoryIntroActivityViewModel::class.java)
      dagger.internal.Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
