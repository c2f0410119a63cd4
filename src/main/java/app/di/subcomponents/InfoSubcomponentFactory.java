/*
 * Creates an InfoFragmentInjector for each InfoFragment from the stored root component.
 */
package app.di.subcomponents;

import app.di.InfoModule;
import com.belriria.student.feature.billing.info.InfoFragment;
import dagger.android.AndroidInjector;

public final class InfoSubcomponentFactory implements AndroidInjector.Factory<InfoFragment> {
  private final AppComponent appComponentImpl;

  public InfoSubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<InfoFragment> create(InfoFragment fragment) {
    // A fresh InfoModule per call keeps each fragment's injector separate.
    return new InfoFragmentInjector(appComponentImpl, new InfoModule(), fragment);
  }
}
