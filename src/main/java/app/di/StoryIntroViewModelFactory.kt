package app.di

import androidx.lifecycle.ViewModelProvider
import app.onboarding.storyintro.StoryIntroView
import app.onboarding.storyintro.StoryIntroViewModelImpl
import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment

class StoryIntroViewModelFactory : fc.b_2<StoryIntroView> {
  private lateinit var module: StoryIntroModule

  private lateinit var fragmentProvider: fc.d_2<StoryIntroFragment>

  private lateinit var providerProvider: fc.d_2<StoryIntroViewModelImpl>

  override fun get(): StoryIntroView = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: StoryIntroModule,
      fragment: StoryIntroFragment,
      provider: kc.a_2<StoryIntroViewModelImpl>
    ): StoryIntroView {
      // Fragment scope, unlike StoryIntroActivityViewModelFactory, which uses the activity for
      // this same fragment. The two view models therefore live in different stores.
      val viewModel: StoryIntroView = ViewModelProvider(fragment, FragmentViewModelFactory(provider))
          .get(StoryIntroViewModelImpl::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
