/*
 * Turns a FamilyProductInfoFragment into its own FamilyProductInfoFragmentSubcomponent, together
 * with the shared root component and a fresh FamilyProductInfoModule.
 */
package app.di.subcomponents;

import com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment;

import dagger.android.AndroidInjector;

import app.di.FamilyProductInfoModule;

public final class FamilyProductInfoFragmentSubcomponentFactory implements AndroidInjector.Factory {
   private final AppComponent appComponentImpl;

   public FamilyProductInfoFragmentSubcomponentFactory(final AppComponent appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
   }

   @Override
   public final AndroidInjector create(Object arg1) {
      // Any other argument type throws ClassCastException before the subcomponent or module is
      // constructed.
      final FamilyProductInfoFragment familyProductInfoFragment = (FamilyProductInfoFragment) arg1;
      return new FamilyProductInfoFragmentSubcomponent(appComponentImpl,new FamilyProductInfoModule(), familyProductInfoFragment);
   }
}
