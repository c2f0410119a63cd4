/*
 * Supplies an OtherPackagesFragment injector per fragment, reading from one shared root component.
 */
package app.di.subcomponents;

import app.di.OtherPackagesModule;
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment;
import dagger.android.AndroidInjector;

public final class OtherPackagesSubcomponentFactory implements AndroidInjector.Factory<OtherPackagesFragment> {
  private final AppComponent appComponentImpl;

  public OtherPackagesSubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<OtherPackagesFragment> create(OtherPackagesFragment fragment) {
    // Each call creates its own OtherPackagesModule, so module state is never shared between
    // fragments.
    return new OtherPackagesSubcomponentImpl(appComponentImpl, new OtherPackagesModule(), fragment);
  }
}
