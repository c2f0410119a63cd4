/*
 * Wires a SearchLessonsFragment. In the constructor, a SearchLessonsPagingSourceProvider over
 * contentRepository feeds a SearchLessonsPagingSourceFactory together with the module. That
 * factory in turn goes into one LearningSessionFactory kept for the subcomponent. inject sets the
 * fragment's shared fields and hands that factory, the module and the captured fragment to a
 * static method for viewModel. It then fills the animation runner and keyboard manager from
 * AppComponent.
 */
package app.di.subcomponents;

import app.di.SearchLessonsModule;
import app.di.SearchLessonsPagingSourceFactory;
import app.di.SearchLessonsViewModelFactory2;
import app.learning.factory.LearningSessionFactory;
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment;
import dagger.android.AndroidInjector;
import searchlessons.SearchLessonsPagingSourceProvider;
import dagger.android.support.DaggerFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchLessonsSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final SearchLessonsModule searchLessonsModule;

  private final SearchLessonsSubcomponent searchLessonsFragmentSubcomponentImpl = this;

  private final SearchLessonsFragment instance2;

  public final LearningSessionFactory learningSessionFactory;

  public SearchLessonsSubcomponent(AppComponent appComponentImpl,
      SearchLessonsModule searchLessonsModule, SearchLessonsFragment instance2) {
    this.appComponentImpl = appComponentImpl;
    this.searchLessonsModule = searchLessonsModule;
    this.instance2 = instance2;
    // Built per subcomponent from contentRepository; no field here keeps it, only the paging
    // source factory below.
    SearchLessonsPagingSourceProvider searchLessonsRepository = new SearchLessonsPagingSourceProvider(appComponentImpl.contentRepository);
    SearchLessonsPagingSourceFactory pagingSourceFactory = new SearchLessonsPagingSourceFactory(searchLessonsModule, searchLessonsRepository);
    // The vibrator is passed through a raw javax.inject.Provider cast, so a mismatched type shows
    // up only when its value is used.
    learningSessionFactory = new LearningSessionFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.settingsStore, appComponentImpl.expressionsViewModel, pagingSourceFactory, (javax.inject.Provider) appComponentImpl.vibrator);
  }

  @Override
  public void inject(Object arg0) {
    SearchLessonsFragment fragment = (SearchLessonsFragment) arg0;
    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.fragmentInjector());
    fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    fragment.navigator = appComponentImpl.navigatorProvider.get();
    fragment.viewModel = SearchLessonsViewModelFactory2.createSearchLessonsViewModel(searchLessonsModule, instance2, learningSessionFactory);
    fragment.suspendedAnimationRunner = appComponentImpl.animationLauncher.get();
    fragment.keyboardManager = appComponentImpl.keyboardControl.get();
  }

}
