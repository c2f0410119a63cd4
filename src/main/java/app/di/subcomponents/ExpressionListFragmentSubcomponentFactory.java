/*
 * Builds an ExpressionListFragmentSubcomponent for each fragment passed in, pairing it with a
 * newly created ExpressionListModule.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment;

import dagger.android.AndroidInjector;

import app.di.ExpressionListModule;

public final class ExpressionListFragmentSubcomponentFactory implements AndroidInjector.Factory {
   private final AppComponent appComponentImpl;

   public ExpressionListFragmentSubcomponentFactory(final AppComponent appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
   }

   @Override
   public final AndroidInjector create(Object arg1) {
      final ExpressionListFragment expressionListFragment = (ExpressionListFragment) arg1;
      // The module is new on every call, so no two subcomponents share a module instance.
      return new ExpressionListFragmentSubcomponent(appComponentImpl,new ExpressionListModule(), expressionListFragment);
   }
}
