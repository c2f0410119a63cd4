package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment;

import dagger.android.AndroidInjector;

import app.di.SoldeLioModule;
import modules.MatchThePairsModuleExerciseViewModelFactory;
import modules.MatchThePairsModuleViewModelFactory;

import kotlin.coroutines.CoroutineContext;

/**
 * Injector for one SoldeLioFragment. Both view-model factories are built once in the
 * constructor and shared by every inject call.
 */
public final class SoldeLioFragmentSubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;

   private final SoldeLioModule soldeLioModule;

   private final SoldeLioFragmentSubcomponent soldeLioFragmentSubcomponentImpl = this;

   private final SoldeLioFragment instance2;

   public final matchpairs.SoldeLioViewModelFactory presenter;

   public final exercise.ExerciseViewModelFactory interactor;

   public SoldeLioFragmentSubcomponent(final AppComponent appComponentImpl,
      final SoldeLioModule soldeLioModule, final SoldeLioFragment instance2) {
      this.appComponentImpl = appComponentImpl;
      this.soldeLioModule = soldeLioModule;
      this.instance2 = instance2;

       // coreServices, baseServices and mediaPlayerController go to both factories, so the two
       // view models read the same providers.
       final fc.d_2<core.CoreServices> coreServices = appComponentImpl.coreServicesProvider;
       final fc.d_2<base.BaseServices> baseServices = appComponentImpl.baseServicesProvider;
        final fc.d_2<db.ExerciseStore> exerciseStore = appComponentImpl.exerciseStoreProvider;
        final fc.d_2<CoroutineContext> coroutineContext = appComponentImpl.coroutineContextProvider;
        final fc.d_2<media.MediaPlayerController> mediaPlayerController = appComponentImpl.mediaPlayerControllerProvider;
      this.presenter = new matchpairs.SoldeLioViewModelFactory(coreServices, baseServices, exerciseStore, coroutineContext, mediaPlayerController);

        final fc.d_2<lesson.LessonRepository> lessonRepository = appComponentImpl.lessonRepositoryProvider;
        final fc.d_2<progress.ProgressTracker> progressTracker = appComponentImpl.progressTrackerProvider;
        final course.CourseFactory courseFactory = appComponentImpl.courseFactory;
        final profile.ProfileFactory profileFactory = appComponentImpl.profileFactory;
        final fc.d_2<String> sourceLanguage = appComponentImpl.sourceLanguageProvider;
        final fc.d_2<String> targetLanguage = appComponentImpl.targetLanguageProvider;
        final fc.d_2<vocabulary.VocabularyRepository> vocabularyRepository = appComponentImpl.vocabularyRepositoryProvider;
        final fc.d_2<tracking.EventTracker> eventTracker = appComponentImpl.eventTrackerProvider;
        final fc.d_2<progress.ProgressStore> progressStore = appComponentImpl.progressStoreProvider;
        final fc.d_2<vocabulary.VocabularyCache> vocabularyCache = appComponentImpl.vocabularyCacheProvider;
        final fc.d_2 exerciseOption = appComponentImpl.exerciseOptionProvider;
        final exerciseconfig.ExerciseConfigFactory exerciseConfigFactory = appComponentImpl.exerciseConfigFactory;
      // The three raw casts throw ClassCastException during construction if those factories are
      // not fc.d_2 instances. This argument list matches the one in the YouTube chooser injector,
      // and its order must follow the ExerciseViewModelFactory constructor.
      this.interactor = new exercise.ExerciseViewModelFactory(coreServices, baseServices, lessonRepository, progressTracker,
           (fc.d_2) courseFactory, (fc.d_2) profileFactory, sourceLanguage, targetLanguage, vocabularyRepository, eventTracker, progressStore, vocabularyCache, exerciseOption, (fc.d_2) exerciseConfigFactory, mediaPlayerController);
   }

   @Override
   public final void inject(Object arg1) {
      // Throws ClassCastException if arg1 is not a SoldeLioFragment. A null arg1 fails on the
      // first field write.
      final SoldeLioFragment soldeLioFragment = (SoldeLioFragment) arg1;
      soldeLioFragment.androidInjector = appComponentImpl.dispatchingAndroidInjector();
      soldeLioFragment.screenServices = appComponentImpl.screenServicesProvider.get();
      soldeLioFragment.screenTools = appComponentImpl.screenToolsProvider.get();
      // Both view models are keyed to instance2 from construction, and arg1 only receives the
      // results. Both use the same module instance.
      soldeLioFragment.viewModel = MatchThePairsModuleViewModelFactory.provide(this.soldeLioModule, instance2, this.presenter);
      soldeLioFragment.exerciseViewModel = MatchThePairsModuleExerciseViewModelFactory.provide(this.soldeLioModule, instance2,this.interactor);
   }
}
