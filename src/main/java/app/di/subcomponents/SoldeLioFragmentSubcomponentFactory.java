package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment;

import dagger.android.AndroidInjector;

import app.di.SoldeLioModule;

/**
 * Each create call pairs the fragment with a new SoldeLioModule, so no module instance is
 * shared between fragments.
 */
public final class SoldeLioFragmentSubcomponentFactory implements AndroidInjector.Factory {
   private final AppComponent appComponentImpl;

   public SoldeLioFragmentSubcomponentFactory(final AppComponent appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
   }

   @Override
   public final AndroidInjector create(Object arg1) {
      // A wrong argument type throws ClassCastException before the module is made.
      final SoldeLioFragment soldeLioFragment = (SoldeLioFragment) arg1;
      return new SoldeLioFragmentSubcomponent(appComponentImpl,new SoldeLioModule(), soldeLioFragment);
   }
}
