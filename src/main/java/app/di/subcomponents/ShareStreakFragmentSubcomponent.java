/*
 * Injects a ShareStreakFragment. The constructor stores a provider lambda that builds a new
 * ShareStreakViewModelImpl from the root's crash reporter and user repository. inject passes that
 * lambda, together with the module and the construction-time fragment, to
 * ShareStreakViewModelFactory.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.lesson.streak.share.ShareStreakFragment;

import dagger.android.AndroidInjector;

import app.di.ShareStreakModule;
import app.di.ShareStreakViewModelFactory;
import screenshot.ScreenshotTaker;
import share.ShareClient;
import streak.share.ShareStreakViewModelImpl;

public final class ShareStreakFragmentSubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;

   private final ShareStreakFragmentSubcomponent shareStreakFragmentSubcomponentImpl = this;

   private final ShareStreakModule shareStreakModule;

   private final ShareStreakFragment instance2;

   public final javax.inject.Provider<ShareStreakViewModelImpl> presenter;

   public ShareStreakFragmentSubcomponent(final AppComponent appComponentImpl,
      final ShareStreakModule shareStreakModule, final ShareStreakFragment instance2) {
      this.appComponentImpl = appComponentImpl;
      this.shareStreakModule = shareStreakModule;
      this.instance2 = instance2;
      // The root providers are read only when get is called, not when the subcomponent is built,
      // and each call creates a new view model.
      this.presenter = () -> new ShareStreakViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get());
   }

   @Override
   public final void inject(Object arg1) {
      final ShareStreakFragment shareStreakFragment = (ShareStreakFragment) arg1;
      shareStreakFragment.mChildFragmentInjector = appComponentImpl.fragmentInjector();
      shareStreakFragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
      shareStreakFragment.navigator = appComponentImpl.navigatorProvider.get();
      shareStreakFragment.viewModel = ShareStreakViewModelFactory.provideShareStreakViewModel(this.shareStreakModule, instance2, this.presenter);
      // ShareClient and ScreenshotTaker are constructed directly on each inject call instead of
      // coming from the root component.
      shareStreakFragment.shareClient = new ShareClient();
      shareStreakFragment.screenshotTaker = new ScreenshotTaker();
   }
}
