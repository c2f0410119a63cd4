/*
 * Wires a DragAndDropFragment. The constructor wraps the fragment in an InstanceFactory and builds
 * an ExerciseHelper and a DragAndDropHelperFactory from it. It uses that helper factory plus
 * AppComponent providers to create the DragAndDropViewModel, and it also creates a
 * LessonViewModelFactory. inject then sets the fragment's injector, factory and navigator from
 * AppComponent. It obtains viewModel and presenter through static provider methods that receive
 * the module, the captured fragment and those two objects.
 */
package app.di.subcomponents;

import app.di.DragAndDropHelperFactory;
import app.di.DragAndDropModule;
import app.di.DragAndDropPresenterProvider;
import app.di.DragAndDropViewModelProvider;
import app.lesson4.LessonViewModelFactory;
import audioplayer.ExerciseHelper;
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment;
import dagger.android.AndroidInjector;
import dragdrop.DragAndDropViewModel;
import injection.InstanceFactory;
import injection.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DragAndDropSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final DragAndDropModule dragAndDropModule;

  private final DragAndDropSubcomponent dragAndDropFragmentSubcomponentImpl = this;

  private final DragAndDropFragment instance2;

  public final DragAndDropViewModel dragAndDropViewModel;

  public final LessonViewModelFactory lessonViewModelFactory;

  public DragAndDropSubcomponent(AppComponent appComponentImpl,
      DragAndDropModule dragAndDropModule, DragAndDropFragment instance2) {
    this.appComponentImpl = appComponentImpl;
    this.dragAndDropModule = dragAndDropModule;
    this.instance2 = instance2;
    // Wraps the fragment captured at creation so DragAndDropHelperFactory can receive it along
    // with the module and exercise helper.
    InstanceFactory fragmentInstance = InstanceFactory.create(instance2);
    // A new ExerciseHelper per subcomponent; no field here keeps it, only dragAndDropHelperFactory
    // receives it.
    ExerciseHelper exerciseHelper = new ExerciseHelper(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.audioPlayerProvider, appComponentImpl.vibrator3Provider);
    DragAndDropHelperFactory dragAndDropHelperFactory = new DragAndDropHelperFactory(dragAndDropModule, fragmentInstance, exerciseHelper);
    // Receives AppComponent providers, not resolved values, together with the helper factory built
    // above, so the helper factory must exist first.
    dragAndDropViewModel = new DragAndDropViewModel(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.exerciseRepositoryProvider, appComponentImpl.coroutineContextProvider, dragAndDropHelperFactory, appComponentImpl.settingsRepositoryFactory, appComponentImpl.vibrator3Provider);
    // The argument list matches RenleNexSubcomponent, so keep both in step. The raw
    // Provider casts skip generic checks, so a provider of the wrong type fails only when its
    // value is used.
    lessonViewModelFactory = new LessonViewModelFactory(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.lessonRepositoryProvider, appComponentImpl.audioPlayerProvider, (Provider) appComponentImpl.analyticsProvider, (Provider) appComponentImpl.settingsRepositoryFactory, appComponentImpl.providesSourceLanguageProvider, appComponentImpl.providesTargetLanguageProvider, appComponentImpl.expressionsViewModelProvider, appComponentImpl.settingsStoreProvider, appComponentImpl.lowVolumeMonitorProvider, appComponentImpl.clockProvider, appComponentImpl.provideSessionTrackerProvider, (Provider) appComponentImpl.streakCountDownFactoryProvider, appComponentImpl.vibrator3Provider);
  }

  @Override
  public void inject(Object arg0) {
    DragAndDropFragment fragment = (DragAndDropFragment) arg0;
    // Unlike DktOffboardingSubcomponent, the injector is assigned directly to the field from
    // dispatchingAndroidInjector() instead of through the members injector.
    fragment.androidInjector = appComponentImpl.dispatchingAndroidInjector();
    fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    fragment.navigator = appComponentImpl.navigatorProvider.get();
    // viewModel and presenter both come from instance2, the fragment captured at creation, not
    // from arg0.
    fragment.viewModel = DragAndDropViewModelProvider.provideViewModel(dragAndDropModule, instance2, dragAndDropViewModel);
    fragment.presenter = DragAndDropPresenterProvider.providePresenter(dragAndDropModule, instance2, lessonViewModelFactory);
  }
}
