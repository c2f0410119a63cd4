/*
 * Fills the injectable fields of one ExpressionListActivity from the root AppComponent. The
 * constructor captures the activity and reuses the root's expressionListViewModel provider, and
 * inject then copies root-provided objects into the activity.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity;

import dagger.android.AndroidInjector;

import app.di.ExpressionListViewModelFactory;

public final class ExpressionListActivitySubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;

   private final ExpressionListActivitySubcomponent expressionListActivitySubcomponentImpl = this;

   private final ExpressionListActivity instance2;

   public final javax.inject.Provider<app.dashboard.expressionlist.ExpressionListViewModelImpl> presenter;

   public ExpressionListActivitySubcomponent(final AppComponent appComponentImpl,
      final ExpressionListActivity instance2) {
      this.appComponentImpl = appComponentImpl;
      this.instance2 = instance2;
      // The provider is the root's own field, not a new one, so every subcomponent hands the same
      // provider to the view-model lookup.
      this.presenter =  appComponentImpl.expressionListViewModel;
   }

   @Override
   public final void inject(Object arg1) {
      final ExpressionListActivity expressionListActivity = (ExpressionListActivity) arg1;
      expressionListActivity.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
      expressionListActivity.navigator = appComponentImpl.navigatorProvider.get();
      // The view model is looked up for instance2, the activity given at construction; arg1 only
      // receives the result.
      expressionListActivity.viewModel = ExpressionListViewModelFactory.provideExpressionListViewModel(instance2, this.presenter);
   }
}
