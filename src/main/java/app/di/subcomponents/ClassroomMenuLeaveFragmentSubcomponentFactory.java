/*
 * Turns each ClassroomMenuLeaveFragment passed to create into a new
 * ClassroomMenuLeaveFragmentSubcomponent. Each one gets the shared app component and a
 * ClassroomMenuLeaveModule made fresh on every call, so no module is reused between fragments.
 */
package app.di.subcomponents;

import app.di.ClassroomMenuLeaveModule;
import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment;
import dagger.android.AndroidInjector;

public final class ClassroomMenuLeaveFragmentSubcomponentFactory implements AndroidInjector.Factory<ClassroomMenuLeaveFragment> {
  private final AppComponent appComponentImpl;

  public ClassroomMenuLeaveFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(ClassroomMenuLeaveFragment paramT) {
    return new ClassroomMenuLeaveFragmentSubcomponent(appComponentImpl, new ClassroomMenuLeaveModule(), paramT);
  }
}
