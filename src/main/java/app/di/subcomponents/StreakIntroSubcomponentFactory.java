/*
 * Creates a StreakIntroFragment injector per fragment over the shared root component.
 */
package app.di.subcomponents;

import app.di.StreakIntroModule;
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.StreakIntroFragment;
import dagger.android.AndroidInjector;

public final class StreakIntroSubcomponentFactory implements AndroidInjector.Factory<StreakIntroFragment> {
  private final AppComponent appComponentImpl;

  public StreakIntroSubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<StreakIntroFragment> create(StreakIntroFragment fragment) {
    // Each call builds a new StreakIntroModule, so each fragment's injector has its own module.
    return new StreakIntroSubcomponentImpl(appComponentImpl, new StreakIntroModule(), fragment);
  }
}
