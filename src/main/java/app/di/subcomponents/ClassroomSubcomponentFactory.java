/*
 * Produces a ClassroomActivity injector for each activity from the stored root component.
 */
package app.di.subcomponents;

import com.belriria.student.feature.classroom.parent.ClassroomActivity;
import dagger.android.AndroidInjector;

public final class ClassroomSubcomponentFactory implements AndroidInjector.Factory<ClassroomActivity> {
  private final AppComponent appComponentImpl;

  public ClassroomSubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<ClassroomActivity> create(ClassroomActivity activity) {
    // Unlike the fragment factories, this passes no module, only the root component and the
    // activity.
    return new ClassroomActivityInjector(appComponentImpl, activity);
  }
}
