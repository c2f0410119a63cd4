/*
 * Builds one injector for a single shop fragment and keeps the app component, the module and that
 * fragment for later. The constructor creates one BillingViewModelFactory from the root's
 * providers. Each inject call then sets the fragment's view-model factory and navigator from the
 * root and asks ShopViewModelFactory for the view model. That request always uses the fragment
 * given at construction, not the instance passed to inject.
 */
package app.di.subcomponents;

import app.di.ShopModule;
import app.di.ShopViewModelFactory;
import app.ui.callbacks.BillingViewModelFactory;
import com.belriria.student.feature.billing.shop.ShopFragment;
import dagger.android.AndroidInjector;

/**
 * Injector for one ShopFragment. The presenter field builds the ShopViewModel2 that becomes the
 * fragment's view model: terms of use and privacy policy addresses from the root's string
 * providers.
 */
public final class ShopFragmentSubcomponent implements AndroidInjector<ShopFragment> {
  private final AppComponent appComponentImpl;

  private final ShopModule shopModule;

  private final ShopFragment shopFragment;

  public final BillingViewModelFactory presenter;

  @SuppressWarnings("unchecked")
  public ShopFragmentSubcomponent(AppComponent appComponentImpl, ShopModule shopModuleParam,
      ShopFragment shopFragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.shopModule = shopModuleParam;
    this.shopFragment = shopFragmentParam;
    // Built once per subcomponent, so every inject call on this object hands the same factory
    // instance to ShopViewModelFactory.
    this.presenter = new BillingViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository,
        appComponentImpl.getProductRepository(), appComponentImpl.settingsStore, appComponentImpl.stringResourceFactory,
        appComponentImpl.billingInfoModule, appComponentImpl.settingsRepositoryFactory, appComponentImpl.vibrator);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void inject(ShopFragment instance) {
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // The billing factory goes in through a raw Provider cast, which is why this method and the
    // constructor suppress unchecked warnings.
    instance.viewModel = ShopViewModelFactory.provideShopViewModel(shopModule, shopFragment, (javax.inject.Provider) presenter);
  }
}
