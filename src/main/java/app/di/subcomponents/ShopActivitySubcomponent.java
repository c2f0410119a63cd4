/*
 * Sets the view-model factory, navigator, email client and shared view model on a ShopActivity
 * from the root AppComponent. The constructor stores a lambda that fetches eight root objects each
 * time it is called. inject passes that lambda, with the construction-time activity, to
 * ShopActivityViewModelFactory.
 */
package app.di.subcomponents;

import app.billing.shop.ShopSharedViewModelImpl;
import app.di.ShopActivityViewModelFactory;
import com.belriria.student.feature.billing.parent.ShopActivity;

import dagger.android.AndroidInjector;
import javax.inject.Provider;

/**
 * Activity injector with no module, and it leaves androidInjector unset. The shop's shared view
 * model is built from the root's parts and kept in the activity's store.
 */
public final class ShopActivitySubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;
   private final ShopActivity instance2;
   public final Provider<ShopSharedViewModelImpl> shopSharedViewModelProvider;

   public ShopActivitySubcomponent(final AppComponent appComponentImpl, final ShopActivity instance2) {
      this.appComponentImpl = appComponentImpl;
      this.instance2 = instance2;
      // Each get reads the eight root providers at call time and constructs a new
      // ShopSharedViewModelImpl, so nothing is built when the subcomponent is created.
      this.shopSharedViewModelProvider = () -> new ShopSharedViewModelImpl(
              appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(), appComponentImpl.authenticator.get(),
              appComponentImpl.settingsStore.get(), appComponentImpl.deviceRegister.get(), appComponentImpl.eventBus.get(),
              appComponentImpl.notificationRepository.get(), appComponentImpl.coroutineScope.get());
   }

   @Override
   public final void inject(Object arg1) {
      // Throws ClassCastException for any other type; the view model is keyed to instance2, not to
      // arg1.
      final ShopActivity shopActivity = (ShopActivity) arg1;
      shopActivity.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
      shopActivity.navigator = appComponentImpl.navigatorProvider.get();
      shopActivity.emailClient = appComponentImpl.emailClient.get();
      shopActivity.viewModel = ShopActivityViewModelFactory.provideViewModel(this.instance2, shopSharedViewModelProvider);
   }
}
