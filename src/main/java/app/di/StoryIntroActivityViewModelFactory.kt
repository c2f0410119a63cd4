package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment
import storyintroshared.StoryIntroActivityViewModel
import storyintroshared.UiState

class StoryIntroActivityViewModelFactory : fc.b_2<UiState> {
  private lateinit var module: StoryIntroModule

  private lateinit var fragmentProvider: fc.d_2<StoryIntroFragment>

  private lateinit var providerProvider: fc.d_2<StoryIntroActivityViewModel>

  override fun get(): UiState = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: StoryIntroModule,
      fragment: StoryIntroFragment,
      provider: kc.a_2<StoryIntroActivityViewModel>
    ): UiState {
      // Scoped to the hosting activity
      val activity = fragment.requireActivity()
      // This uses activity scope rather than the fragment's, so StoryIntroActivityViewModel
      // outlives StoryIntroFragment and is shared with other fragments of that activity.
      val viewModel: UiState = ViewModelProvider(activity, ActivityViewModelFactory(provider))
          .get(StoryIntroActivityViewModel::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
