/*
 * For each LanguageCorrectionFragment passed to create, builds a new
 * LanguageCorrectionFragmentSubcomponent from the stored app component, a freshly made
 * EmptyModuleHolder2 and the fragment itself. Only the app component is shared.
 */
package app.di.subcomponents;

import app.di.EmptyModuleHolder2;
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionFragment;
import dagger.android.AndroidInjector;

public final class LanguageCorrectionFragmentSubcomponentFactory implements AndroidInjector.Factory<LanguageCorrectionFragment> {
  private final AppComponent appComponentImpl;

  public LanguageCorrectionFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(LanguageCorrectionFragment paramT) {
    return new LanguageCorrectionFragmentSubcomponent(appComponentImpl, new EmptyModuleHolder2(), paramT);
  }
}
