/*
 * Supplies StoryIntroView for StoryIntroFragment by retrieving StoryIntroViewModelImpl from the
 * fragment's own ViewModelStore through ScopedViewModelFactory, so each fragment instance keeps
 * one view model. It uses the same StoryIntroModule type and fragment as
 * StoryIntroActivityViewModelFactory, which stores its model at activity level instead.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.onboarding.storyintro.StoryIntroView
import app.onboarding.storyintro.StoryIntroViewModelImpl
import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment

class StoryIntroViewModelFactory : dagger.internal.Factory<StoryIntroView> {
  private lateinit var module: StoryIntroModule

  private lateinit var fragmentProvider: javax.inject.Provider<StoryIntroFragment>

  private lateinit var providerProvider: javax.inject.Provider<StoryIntroViewModelImpl>

  override fun get(): StoryIntroView = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: StoryIntroModule,
      fragment: StoryIntroFragment,
      provider: javax.inject.Provider<StoryIntroViewModelImpl>
    ): StoryIntroView {
      val viewModel: StoryIntroView = ViewModelProvider(fragment, ScopedViewModelFactory(provider))
          .get(StoryIntroViewModelImpl::class.java)
      dagger.internal.Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
