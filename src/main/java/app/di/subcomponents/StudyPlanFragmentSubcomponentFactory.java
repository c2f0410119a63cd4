/*
 * Gives each StudyPlanFragment passed to create its own StudyPlanFragmentSubcomponent with a new
 * StudyPlanModule. Both of the subcomponent's built objects are therefore new on each call too.
 */
package app.di.subcomponents;

import app.di.StudyPlanModule;
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment;
import dagger.android.AndroidInjector;

public final class StudyPlanFragmentSubcomponentFactory implements AndroidInjector.Factory<StudyPlanFragment> {
  private final AppComponent appComponentImpl;

  public StudyPlanFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(StudyPlanFragment paramT) {
    return new StudyPlanFragmentSubcomponent(appComponentImpl,new StudyPlanModule(), paramT);
  }
}
