package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.lesson.streak.share.ShareStreakFragment;

import dagger.android.AndroidInjector;

import app.di.ShareStreakModule;
import modules.ShareStreakModuleViewModelFactory;

/**
 * Injector for one ShareStreakFragment. Only the view-model factory is built up front; the helpers
 * are fetched on each inject.
 */
public final class ShareStreakFragmentSubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;

   private final ShareStreakFragmentSubcomponent shareStreakFragmentSubcomponentImpl = this;

   private final ShareStreakModule shareStreakModule;

   private final ShareStreakFragment instance2;

   public final app.di.ShareStreakViewModelFactory presenter;

   public ShareStreakFragmentSubcomponent(final AppComponent appComponentImpl,
      final ShareStreakModule shareStreakModule, final ShareStreakFragment instance2) {
      this.appComponentImpl = appComponentImpl;
      this.shareStreakModule = shareStreakModule;
      this.instance2 = instance2;
       final fc.d_2<core.CoreServices> coreServices = appComponentImpl.coreServicesProvider;
       final fc.d_2<base.BaseServices> baseServices = appComponentImpl.baseServicesProvider;
      this.presenter = new app.di.ShareStreakViewModelFactory(coreServices, baseServices);
   }

   @Override
   public final void inject(Object arg1) {
      final ShareStreakFragment shareStreakFragment = (ShareStreakFragment) arg1;
      shareStreakFragment.androidInjector = appComponentImpl.dispatchingAndroidInjector();
      shareStreakFragment.screenServices = appComponentImpl.screenServicesProvider.get();
      shareStreakFragment.screenTools = appComponentImpl.screenToolsProvider.get();
      // The view model is built from instance2, not arg1. shareHelper and streakHelper are set
      // after it, and their providers are queried again on every inject call.
      shareStreakFragment.viewModel = ShareStreakModuleViewModelFactory.provide(this.shareStreakModule, instance2, this.presenter);
      shareStreakFragment.shareHelper = appComponentImpl.shareHelperProvider.get();
      shareStreakFragment.streakHelper = appComponentImpl.streakHelperProvider.get();
   }
}
