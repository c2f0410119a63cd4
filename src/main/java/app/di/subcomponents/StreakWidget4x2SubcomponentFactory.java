/*
 * Supplies StreakWidget4x2 injectors that depend only on the root component.
 */
package app.di.subcomponents;

import com.belriria.student.widget.views.StreakWidget4x2;
import dagger.android.AndroidInjector;

public final class StreakWidget4x2SubcomponentFactory implements AndroidInjector.Factory<StreakWidget4x2> {
  private final AppComponent appComponentImpl;

  public StreakWidget4x2SubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<StreakWidget4x2> create(StreakWidget4x2 widget) {
    // Only the root component is passed on; the widget itself is not kept.
    return new StreakWidget4x2Injector(appComponentImpl);
  }
}
