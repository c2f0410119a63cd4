/*
 * Fills a StreakWidget2x1's fields straight from root providers, with no module or view model.
 */
package app.di.subcomponents;

import com.belriria.student.widget.views.StreakWidget2x1;
import dagger.android.AndroidInjector;

public final class StreakWidget2x1SubcomponentImpl implements AndroidInjector<StreakWidget2x1> {
  private final AppComponent appComponentImpl;

  private final StreakWidget2x1SubcomponentImpl streakWidget2x1SubcomponentImpl = this;

  public StreakWidget2x1SubcomponentImpl(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public void inject(StreakWidget2x1 streakWidget2x1) {
    injectStreakWidget2x1(streakWidget2x1);
  }

  /**
   * Each field is fetched from its root provider on every inject call; the analytics field is
   * filled from the root's settingsStore provider.
   */
  private StreakWidget2x1 injectStreakWidget2x1(StreakWidget2x1 instance) {
    instance.eventBus = appComponentImpl.eventBus.get();
    instance.coroutineScope = appComponentImpl.coroutineScope.get();
    instance.analytics = appComponentImpl.settingsStore.get();
    instance.streakWidgetInitializer = appComponentImpl.streakWidgetInitializer.get();
    return instance;
  }
}
