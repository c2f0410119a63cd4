/*
 * Builds a ShopFragmentSubcomponent for each ShopFragment, giving each the root component and a
 * ShopModule created on that call.
 */
package app.di.subcomponents;

import com.belriria.student.feature.billing.shop.ShopFragment;

import dagger.android.AndroidInjector;

import app.di.ShopModule;

public final class ShopFragmentSubcomponentFactory implements AndroidInjector.Factory {
   private final AppComponent appComponentImpl;

   public ShopFragmentSubcomponentFactory(final AppComponent appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
   }

   @Override
   public final AndroidInjector create(Object arg1) {
      // The cast throws ClassCastException for any other argument type, before a module is made.
      final ShopFragment shopFragment = (ShopFragment) arg1;
      return new ShopFragmentSubcomponent(appComponentImpl, new ShopModule(), shopFragment);
   }
}
