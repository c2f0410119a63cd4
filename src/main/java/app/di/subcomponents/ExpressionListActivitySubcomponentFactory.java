/*
 * Creates one ExpressionListActivitySubcomponent per activity, handing each the shared root
 * component.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity;

import dagger.android.AndroidInjector;

public final class ExpressionListActivitySubcomponentFactory implements AndroidInjector.Factory {
   private final AppComponent appComponentImpl;

   public ExpressionListActivitySubcomponentFactory(final AppComponent appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
   }

   @Override
   public final AndroidInjector create(Object arg1) {
      // An argument that is not an ExpressionListActivity throws ClassCastException here, before
      // any subcomponent is built.
      final ExpressionListActivity expressionListActivity = (ExpressionListActivity) arg1;
      return new ExpressionListActivitySubcomponent(appComponentImpl, expressionListActivity);
   }
}
