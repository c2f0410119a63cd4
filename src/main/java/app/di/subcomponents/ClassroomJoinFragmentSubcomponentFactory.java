/*
 * For each ClassroomJoinFragment passed to create, builds a new ClassroomJoinFragmentSubcomponent
 * with a fresh ClassroomJoinModule, so fragments share no module or presenter.
 */
package app.di.subcomponents;

import app.di.ClassroomJoinModule;
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment;
import dagger.android.AndroidInjector;

public final class ClassroomJoinFragmentSubcomponentFactory implements AndroidInjector.Factory<ClassroomJoinFragment> {
  private final AppComponent appComponentImpl;

  public ClassroomJoinFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(ClassroomJoinFragment paramT) {
    return new ClassroomJoinFragmentSubcomponent(appComponentImpl, new ClassroomJoinModule(), paramT);
  }
}
