/*
 * Creates an injector for each StreakWidget2x1 that draws only on the root component.
 */
package app.di.subcomponents;

import com.belriria.student.widget.views.StreakWidget2x1;
import dagger.android.AndroidInjector;

public final class StreakWidget2x1SubcomponentFactory implements AndroidInjector.Factory<StreakWidget2x1> {
  private final AppComponent appComponentImpl;

  public StreakWidget2x1SubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<StreakWidget2x1> create(StreakWidget2x1 widget) {
    // The widget argument is not stored; the target is supplied later through inject.
    return new StreakWidget2x1SubcomponentImpl(appComponentImpl);
  }
}
