/*
 * Creates the per-fragment injector for ExpressionItemFragment from the AppComponent given at
 * construction.
 */
package app.di.subcomponents;

import app.di.ExpressionItemModule;
import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExpressionItemFactory implements AndroidInjector.Factory {
  private final AppComponent appComponentImpl;

  public ExpressionItemFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // Every call makes a new ExpressionItemModule and subcomponent; an argument of any other type
    // throws ClassCastException.
    return new ExpressionItemSubcomponent(appComponentImpl, new ExpressionItemModule(), (ExpressionItemFragment) arg0);
  }
}
