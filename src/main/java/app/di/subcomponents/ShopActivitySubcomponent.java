package app.di.subcomponents;

import com.belriria.student.feature.billing.parent.ShopActivity;

import dagger.android.AndroidInjector;

import modules.ShopActivityModuleViewModelFactory;

/**
 * Activity injector with no module, and it leaves androidInjector unset. The shop factory is built
 * once at construction.
 */
public final class ShopActivitySubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;

   private final ShopActivitySubcomponent shopActivitySubcomponentImpl = this;

   private final ShopActivity instance2;

   public final shop.ShopViewModelFactory presenter;

   public ShopActivitySubcomponent(final AppComponent appComponentImpl, final ShopActivity instance2) {
      this.appComponentImpl = appComponentImpl;
      this.instance2 = instance2;
       final fc.d_2<core.CoreServices> coreServices = appComponentImpl.coreServicesProvider;
       final fc.d_2<base.BaseServices> baseServices = appComponentImpl.baseServicesProvider;
       final fc.d_2<billing.BillingRepository> billingRepository = appComponentImpl.billingRepositoryProvider;
       final fc.d_2<tracking.EventTracker> eventTracker = appComponentImpl.eventTrackerProvider;
       final billing.BillingClientFactory billingClientFactory = appComponentImpl.billingClientFactory;
       final fc.d_2<account.AccountRepository> accountRepository = appComponentImpl.accountRepositoryProvider;
       final fc.d_2<catalog.CatalogRepository> catalogRepository = appComponentImpl.catalogRepositoryProvider;
       final fc.d_2<scope.ApplicationScope> applicationScope = appComponentImpl.applicationScopeProvider;
      // billingClientFactory is passed as an object, not a provider, so this factory keeps the one
      // instance read from appComponentImpl at construction.
      this.presenter = new shop.ShopViewModelFactory(coreServices, baseServices, billingRepository, eventTracker, billingClientFactory, accountRepository, catalogRepository, applicationScope);
   }

   @Override
   public final void inject(Object arg1) {
      final ShopActivity shopActivity = (ShopActivity) arg1;
      shopActivity.screenServices = appComponentImpl.screenServicesProvider.get();
      shopActivity.screenTools = appComponentImpl.screenToolsProvider.get();
      // The view model is tied to instance2 from construction, not to arg1.
      shopActivity.viewModel = ShopActivityModuleViewModelFactory.provide(this.instance2, presenter);
   }
}
