/*
 * Creates a ShareStreakFragmentSubcomponent for the fragment passed in, giving each its own new
 * ShareStreakModule and the shared root component.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.lesson.streak.share.ShareStreakFragment;

import dagger.android.AndroidInjector;

import app.di.ShareStreakModule;

public final class ShareStreakFragmentSubcomponentFactory implements AndroidInjector.Factory {
   private final AppComponent appComponentImpl;

   public ShareStreakFragmentSubcomponentFactory(final AppComponent appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
   }

   @Override
   public final AndroidInjector create(Object arg1) {
      // An argument that is not a ShareStreakFragment throws ClassCastException here.
      final ShareStreakFragment shareStreakFragment = (ShareStreakFragment) arg1;
      return new ShareStreakFragmentSubcomponent(appComponentImpl,new ShareStreakModule(), shareStreakFragment);
   }
}
