/*
 * Dagger factory for StoryIntroFragment injectors. Each create call builds a new
 * StoryIntroFragmentSubcomponentImpl from the held app component, a fresh StoryIntroModule and the
 * cast fragment.
 */
package app.di.subcomponents;

import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment;

import dagger.android.AndroidInjector;
import app.di.StoryIntroModule;

public final class StoryIntroFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // Any other type fails this cast with ClassCastException.
        StoryIntroFragment fragment = (StoryIntroFragment) instance;
        return new StoryIntroFragmentSubcomponentImpl(this.appComponentImpl, new StoryIntroModule(), fragment);
    }

    public StoryIntroFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
