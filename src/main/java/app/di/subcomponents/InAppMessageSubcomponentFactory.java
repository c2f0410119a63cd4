/*
 * Turns each InAppMessageFragment into its own injector over the shared root component.
 */
package app.di.subcomponents;

import app.di.InAppMessageModule;
import com.belriria.student.feature.in_app_message.InAppMessageFragment;
import dagger.android.AndroidInjector;

public final class InAppMessageSubcomponentFactory implements AndroidInjector.Factory<InAppMessageFragment> {
  private final AppComponent appComponentImpl;

  public InAppMessageSubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<InAppMessageFragment> create(InAppMessageFragment fragment) {
    // The InAppMessageModule is new on every call, while the root component is the one passed to
    // the constructor.
    return new InAppMessageSubcomponentImpl(appComponentImpl, new InAppMessageModule(), fragment);
  }
}
