/*
 * Makes a new PracticeFragmentSubcomponent for each PracticeFragment passed to create, pairing the
 * stored app component with a PracticeModule built fresh on every call.
 */
package app.di.subcomponents;

import app.di.PracticeModule;
import com.belriria.student.feature.dashboard.practice.PracticeFragment;
import dagger.android.AndroidInjector;

public final class PracticeFragmentSubcomponentFactory implements AndroidInjector.Factory<PracticeFragment> {
  private final AppComponent appComponentImpl;

  public PracticeFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(PracticeFragment paramT) {
    return new PracticeFragmentSubcomponent(appComponentImpl,new PracticeModule(), paramT);
  }
}
