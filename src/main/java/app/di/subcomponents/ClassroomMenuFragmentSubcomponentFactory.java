/*
 * Builds a new ClassroomMenuFragmentSubcomponent, and with it a new ClassroomMenuPresenter, for
 * each fragment passed to create. This factory itself holds only the app component.
 */
package app.di.subcomponents;

import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment;
import dagger.android.AndroidInjector;

public final class ClassroomMenuFragmentSubcomponentFactory implements AndroidInjector.Factory<ClassroomMenuFragment> {
  private final AppComponent appComponentImpl;

  public ClassroomMenuFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(ClassroomMenuFragment paramT) {
    return new ClassroomMenuFragmentSubcomponent(appComponentImpl, paramT);
  }
}
