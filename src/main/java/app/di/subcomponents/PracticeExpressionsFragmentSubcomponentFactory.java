/*
 * For each PracticeExpressionsFragment passed to create, builds a new
 * PracticeExpressionsFragmentSubcomponent holding the app component, a new PracticeModule and that
 * fragment. The subcomponent makes its presenter in its constructor, so every call also yields a
 * new presenter.
 */
package app.di.subcomponents;

import app.di.PracticeModule;
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment;
import dagger.android.AndroidInjector;

public final class PracticeExpressionsFragmentSubcomponentFactory implements AndroidInjector.Factory<PracticeExpressionsFragment> {
  private final AppComponent appComponentImpl;

  public PracticeExpressionsFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(PracticeExpressionsFragment paramT) {
    return new PracticeExpressionsFragmentSubcomponent(appComponentImpl, new PracticeModule(), paramT);
  }
}
