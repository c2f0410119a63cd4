/*
 * Injects an OtherPackagesFragment. The constructor stores the root component, module and
 * fragment, then initialize builds a ProductSessionFactory from root parts. inject sets the child
 * injector, factory and navigator, then resolves the view model from that factory and the stored
 * module and fragment.
 */
package app.di.subcomponents;

import app.di.OtherPackagesModule;
import app.di.OtherPackagesViewModelFactory;
import app.session.ProductSessionFactory;
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment;
import dagger.android.AndroidInjector;

public final class OtherPackagesSubcomponentImpl implements AndroidInjector<OtherPackagesFragment> {
  private final AppComponent appComponentImpl;

  private final OtherPackagesSubcomponentImpl otherPackagesFragmentSubcomponentImpl = this;

  private OtherPackagesModule otherPackagesModule;

  private OtherPackagesFragment otherPackagesFragment;

  public OtherPackagesSubcomponentImpl(AppComponent appComponentImpl,
      OtherPackagesModule otherPackagesModuleParam,
      OtherPackagesFragment otherPackagesFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.otherPackagesModule = otherPackagesModuleParam;
    this.otherPackagesFragment = otherPackagesFragmentParam;
    initialize(otherPackagesModuleParam, otherPackagesFragmentParam);
  }

  /**
   * ProductSessionFactory set once in initialize; inject needs it to be non-null.
   */
  public ProductSessionFactory presenter;

  @SuppressWarnings("unchecked")
  private void initialize(final OtherPackagesModule otherPackagesModuleParam,
      final OtherPackagesFragment otherPackagesFragmentParam) {
    // getProductRepository runs once here, unlike the providers beside it. The raw Provider cast
    // on the vibrator is the unchecked conversion the annotation suppresses.
    this.presenter = new ProductSessionFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.getProductRepository(), appComponentImpl.resourceProvider, (javax.inject.Provider) appComponentImpl.vibrator);
  }

  @Override
  public void inject(OtherPackagesFragment fragment) {
    injectOtherPackagesFragment(fragment);
  }

  private OtherPackagesFragment injectOtherPackagesFragment(OtherPackagesFragment instance) {
    // Writes the child-fragment injector field directly rather than through a members-injector
    // helper.
    instance.mChildFragmentInjector = appComponentImpl.fragmentInjector();
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // Resolved against the module and fragment from the constructor.
    instance.viewModel = OtherPackagesViewModelFactory.provideViewModel(otherPackagesModule, otherPackagesFragment, presenter);
    return instance;
  }
}
