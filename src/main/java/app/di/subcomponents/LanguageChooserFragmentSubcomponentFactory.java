/*
 * Creates a new LanguageChooserFragmentSubcomponent for each fragment passed to create, each with
 * its own MiscModule instance. The subcomponent keeps that module in its languageChooserModule
 * field.
 */
package app.di.subcomponents;

import app.di.MiscModule;
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment;
import dagger.android.AndroidInjector;

public final class LanguageChooserFragmentSubcomponentFactory implements AndroidInjector.Factory<LanguageChooserFragment> {
  private final AppComponent appComponentImpl;

  public LanguageChooserFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(LanguageChooserFragment paramT) {
    return new LanguageChooserFragmentSubcomponent(appComponentImpl, new MiscModule(), paramT);
  }
}
