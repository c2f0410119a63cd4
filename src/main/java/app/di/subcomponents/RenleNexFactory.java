package app.di.subcomponents;

import app.di.RenleNexModule;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RenleNexFactory implements AndroidInjector.Factory {
  private final AppComponent appComponentImpl;

  public RenleNexFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // Creates a new subcomponent and RenleNexModule each call; arg0 must be a
    // RenleNexFragment or the cast throws.
    return new RenleNexSubcomponent(appComponentImpl, new RenleNexModule(), (RenleNexFragment) arg0);
  }
}
