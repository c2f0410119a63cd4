/*
 * Creates the per-fragment injector for DragAndDropFragment from the AppComponent given at
 * construction.
 */
package app.di.subcomponents;

import app.di.DragAndDropModule;
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DragAndDropFactory implements AndroidInjector.Factory {
  private final AppComponent appComponentImpl;

  public DragAndDropFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // Each call makes a new DragAndDropModule and subcomponent; an argument that is not a
    // DragAndDropFragment throws ClassCastException.
    return new DragAndDropSubcomponent(appComponentImpl, new DragAndDropModule(), (DragAndDropFragment) arg0);
  }
}
