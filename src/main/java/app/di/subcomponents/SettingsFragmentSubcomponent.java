/*
 * Injects a SettingsFragment with two view models, one for settings and one for purchases. The
 * constructor reads providers and factories from the root AppComponent and builds a
 * SettingsViewModelFactory and a PurchaseViewModelFactory once. Every inject call then sets six
 * fields on the fragment, taking both view models through the same SettingsModule and the fragment
 * captured at construction, each paired with its own factory.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment;

import dagger.android.AndroidInjector;

import modules.SettingsModule;
import modules.SettingsModulePurchaseViewModelFactory;
import modules.SettingsModuleViewModelFactory;

public final class SettingsFragmentSubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;

   private final SettingsModule settingsModule;

   private final SettingsFragmentSubcomponent settingsFragmentSubcomponentImpl = this;

   private final SettingsFragment instance2;

   /**
    * Feeds the settings view-model lookup; built once and reused by each inject call.
    */
   public final settings.SettingsViewModelFactory presenter;

   /**
    * Feeds the purchase view-model lookup and, like presenter, is shared by each inject call.
    */
   public final purchase.PurchaseViewModelFactory interactor;

   public SettingsFragmentSubcomponent(final AppComponent appComponentImpl,
      final SettingsModule settingsModule, final SettingsFragment instance2) {
      this.appComponentImpl = appComponentImpl;
      this.settingsModule = settingsModule;
      this.instance2 = instance2;
      final fc.d_2<core.CoreServices> coreServices = appComponentImpl.coreServicesProvider;
      final fc.d_2<base.BaseServices> baseServices = appComponentImpl.baseServicesProvider;
      final profile.ProfileFactory profileFactory = appComponentImpl.profileFactory;
      final course.CourseFactory courseFactory = appComponentImpl.courseFactory;
      final fc.d_2<user.UserRepository> userRepository = appComponentImpl.userRepositoryProvider;
      final fc.d_2<account.AccountRepository> accountRepository = appComponentImpl.accountRepositoryProvider;
      final fc.d_2<preferences.PreferencesStore> preferencesStore = appComponentImpl.preferencesStoreProvider;
      final fc.d_2<notifications.NotificationSettings> notificationSettings = appComponentImpl.notificationSettingsProvider;
      final fc.d_2<support.SupportRepository> supportRepository = appComponentImpl.supportRepositoryProvider;
      final locale.LocaleFactory localeFactory = appComponentImpl.localeFactory;
      final fc.d_2<String> versionName = appComponentImpl.versionNameProvider;
      final fc.d_2<String> buildLabel = appComponentImpl.buildLabelProvider;
      final modules.SettingsLinksFactory settingsLinksFactory = appComponentImpl.settingsLinksFactory;
      final modules.SettingsFlagsFactory settingsFlagsFactory = appComponentImpl.settingsFlagsFactory;
      final modules.SettingsOptionsFactory settingsOptionsFactory = appComponentImpl.settingsOptionsFactory;
      final modules.SettingsTextsFactory settingsTextsFactory = appComponentImpl.settingsTextsFactory;
      final modules.SettingsActionsFactory settingsActionsFactory = appComponentImpl.settingsActionsFactory;
      final modules.SettingsConfigFactory settingsConfigFactory = appComponentImpl.settingsConfigFactory;
      // These are aliases of the same two provider references, so the settings and purchase
      // factories receive identical core and base providers.
      final fc.d_2<core.CoreServices> sharedCoreServices = coreServices;
      final fc.d_2<base.BaseServices> sharedBaseServices = baseServices;
      // Takes eighteen inputs in a fixed order; the providers are handed over without calling
      // get(), so nothing they supply is created here.
      this.presenter = new settings.SettingsViewModelFactory(sharedCoreServices, sharedBaseServices, profileFactory,
            courseFactory, userRepository, accountRepository, preferencesStore, notificationSettings, supportRepository, localeFactory,
            versionName, buildLabel, settingsLinksFactory, settingsFlagsFactory, settingsOptionsFactory, settingsTextsFactory, settingsActionsFactory, settingsConfigFactory);
      final fc.d_2<billing.BillingRepository> billingRepository = appComponentImpl.billingRepositoryProvider;
      final billing.BillingClientFactory billingClientFactory = appComponentImpl.billingClientFactory;
      final fc.d_2<tracking.EventTracker> eventTracker = appComponentImpl.eventTrackerProvider;
      // accountRepository is the same provider also given to the settings factory, so both view
      // models draw from one source.
      this.interactor = new purchase.PurchaseViewModelFactory(coreServices, baseServices,
            billingRepository, billingClientFactory, eventTracker, accountRepository);
   }

   @Override
   public final void inject(Object arg1) {
      // Throws ClassCastException for any other type; the view models below are keyed to
      // instance2, and arg1 only receives them.
      final SettingsFragment settingsFragment = (SettingsFragment) arg1;
      settingsFragment.androidInjector = appComponentImpl.dispatchingAndroidInjector();
      settingsFragment.screenServices = appComponentImpl.screenServicesProvider.get();
      settingsFragment.screenTools = appComponentImpl.screenToolsProvider.get();
      settingsFragment.viewModel = SettingsModuleViewModelFactory.provide(settingsModule, instance2,this.presenter);
      // Shares settingsModule and instance2 with the line above but uses interactor rather than
      // presenter.
      settingsFragment.purchaseViewModel = SettingsModulePurchaseViewModelFactory.provide(settingsModule,  instance2, this.interactor);
      // settingsHelper comes straight from the root provider, with no per-fragment wiring.
      settingsFragment.settingsHelper = appComponentImpl.settingsHelperProvider.get();
   }
}
