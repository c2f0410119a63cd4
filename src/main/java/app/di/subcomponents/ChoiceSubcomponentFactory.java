/*
 * Creates a ChoiceFragment injector per fragment, all reading from the one stored root component.
 */
package app.di.subcomponents;

import app.di.ChoiceModule;
import com.belriria.student.feature.choice_dialog.ChoiceFragment;
import dagger.android.AndroidInjector;

public final class ChoiceSubcomponentFactory implements AndroidInjector.Factory<ChoiceFragment> {
  private final AppComponent appComponentImpl;

  public ChoiceSubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<ChoiceFragment> create(ChoiceFragment fragment) {
    // A new ChoiceModule is made per call; the root component is the only shared part.
    return new ChoiceSubcomponentImpl(appComponentImpl, new ChoiceModule(), fragment);
  }
}
