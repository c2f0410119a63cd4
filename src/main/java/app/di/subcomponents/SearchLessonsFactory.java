/*
 * Creates the per-fragment injector for SearchLessonsFragment from the AppComponent given at
 * construction.
 */
package app.di.subcomponents;

import app.di.SearchLessonsModule;
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchLessonsFactory implements AndroidInjector.Factory {
  private final AppComponent appComponentImpl;

  public SearchLessonsFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // A new SearchLessonsModule and subcomponent per call; any argument that is not a
    // SearchLessonsFragment throws ClassCastException.
    return new SearchLessonsSubcomponent(appComponentImpl, new SearchLessonsModule(), (SearchLessonsFragment) arg0);
  }
}
