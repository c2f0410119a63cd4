/*
 * Sets a FamilyProductInfoFragment's child injector, factory, navigator and view model from the
 * root component and a FamilyProductInfoModule given at construction. The view-model provider is a
 * constructor-time lambda over the root's crash reporter and user repository. It is handed to
 * FamilyProductInfoViewModelFactory together with the stored fragment.
 */
package app.di.subcomponents;

import app.di.FamilyProductInfoModule;
import app.di.FamilyProductInfoViewModelFactory;
import billing.familyinfo.FamilyProductInfoViewModelImpl;
import com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment;

import dagger.android.AndroidInjector;
import javax.inject.Provider;

/**
 * Injector for one FamilyProductInfoFragment: its view model is kept in the fragment's store.
 */
public final class FamilyProductInfoFragmentSubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;
   private final FamilyProductInfoModule familyProductInfoModule;
   private final FamilyProductInfoFragment instance2;
   public final Provider<FamilyProductInfoViewModelImpl> familyProductInfoViewModelProvider;

   public FamilyProductInfoFragmentSubcomponent(AppComponent appComponentImpl, FamilyProductInfoModule familyProductInfoModule,
         FamilyProductInfoFragment instance2) {
      this.appComponentImpl = appComponentImpl;
      this.familyProductInfoModule = familyProductInfoModule;
      this.instance2 = instance2;
      // Builds a new FamilyProductInfoViewModelImpl on each get, reading both root providers at
      // that moment.
      this.familyProductInfoViewModelProvider = () -> new FamilyProductInfoViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get());
   }

   @Override
   public final void inject(Object arg1) {
      final FamilyProductInfoFragment fragment = (FamilyProductInfoFragment) arg1;
      fragment.mChildFragmentInjector = appComponentImpl.fragmentInjector();
      fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
      fragment.navigator = appComponentImpl.navigatorProvider.get();
      // The lookup uses instance2 from the constructor, not the fragment cast from arg1.
      fragment.viewModel = FamilyProductInfoViewModelFactory.provideFamilyProductInfoViewModel(familyProductInfoModule, instance2, familyProductInfoViewModelProvider);
   }
}
