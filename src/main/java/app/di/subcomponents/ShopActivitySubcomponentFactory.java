/*
 * Wraps each ShopActivity passed to create in a new ShopActivitySubcomponent that shares the root
 * component.
 */
package app.di.subcomponents;

import com.belriria.student.feature.billing.parent.ShopActivity;

import dagger.android.AndroidInjector;

public final class ShopActivitySubcomponentFactory implements AndroidInjector.Factory {
   private final AppComponent appComponentImpl;

   public ShopActivitySubcomponentFactory(final AppComponent appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
   }

   @Override
   public final AndroidInjector create(Object arg1) {
      // Throws ClassCastException for any argument that is not a ShopActivity.
      final ShopActivity shopActivity = (ShopActivity) arg1;
      return new ShopActivitySubcomponent(appComponentImpl, shopActivity);
   }
}
