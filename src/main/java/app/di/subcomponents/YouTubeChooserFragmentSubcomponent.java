/*
 * Injects a YouTubeChooserFragment with a chooser view model and an exercise view model. The
 * constructor builds both factories once from root providers. The chooser factory gets a player
 * factory built from the module, the wrapped fragment and a PlayerViewModelFactory, while the
 * exercise factory gets fifteen inputs. Each inject call then sets six fields, taking both view
 * models through the same module and construction-time fragment.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.type_9.YouTubeChooserFragment;

import dagger.android.AndroidInjector;

import modules.YouTubeChooserModule;
import modules.YouTubeChooserModuleExerciseViewModelFactory;
import modules.YouTubeChooserModulePlayerFactory;
import modules.YouTubeChooserModuleViewModelFactory;

import kotlin.coroutines.CoroutineContext;

public final class YouTubeChooserFragmentSubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;

   private final YouTubeChooserModule youTubeChooserModule;

   private final YouTubeChooserFragmentSubcomponent youTubeChooserFragmentSubcomponentImpl = this;

   private final YouTubeChooserFragment instance2;

   /**
    * Chooser view-model factory, built once and reused by each inject call.
    */
   public final app.di.YouTubeChooserViewModelFactory presenter;

   /**
    * Exercise view-model factory, also built once per subcomponent.
    */
   public final exercise.ExerciseViewModelFactory interactor;

    public YouTubeChooserFragmentSubcomponent(final AppComponent appComponentImpl,
      final YouTubeChooserModule youTubeChooserModule, final YouTubeChooserFragment instance2){
        this.appComponentImpl = appComponentImpl;
        this.youTubeChooserModule = youTubeChooserModule;
        this.instance2 = instance2;

        // Wraps the construction-time fragment, so the player factory is tied to instance2 and not
        // to whatever is later passed to inject.
        final fc.c_2 fragmentInstance = fc.c_2.a(instance2);
        final fc.d_2<core.CoreServices> coreServices = appComponentImpl.coreServicesProvider;
       final fc.d_2<base.BaseServices> baseServices = appComponentImpl.baseServicesProvider;
       // Uses the same core and base providers as the two factories below, so all three share
       // them.
       final player.PlayerViewModelFactory playerViewModelFactory = new player.PlayerViewModelFactory(coreServices, baseServices);
        final fc.d_2<db.ExerciseStore> exerciseStore = appComponentImpl.exerciseStoreProvider;
        final fc.d_2<CoroutineContext> coroutineContext = appComponentImpl.coroutineContextProvider;
        final fc.d_2<media.MediaPlayerController> mediaPlayerController = appComponentImpl.mediaPlayerControllerProvider;
        // Combines the module, the wrapped fragment and the player view-model factory; the chooser
        // factory receives this, not playerViewModelFactory directly.
        final YouTubeChooserModulePlayerFactory playerFactory = new YouTubeChooserModulePlayerFactory(youTubeChooserModule, fragmentInstance, playerViewModelFactory);
        this.presenter = new app.di.YouTubeChooserViewModelFactory(coreServices, baseServices, exerciseStore, coroutineContext, playerFactory, mediaPlayerController);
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
        // courseFactory, profileFactory and exerciseConfigFactory are cast to fc.d_2. These casts
        // are checked at run time and throw ClassCastException during construction if an object
        // does not implement it. mediaPlayerController is the same provider given to the chooser
        // factory.
        this.interactor = new exercise.ExerciseViewModelFactory(coreServices, baseServices, lessonRepository, progressTracker,
            (fc.d_2) courseFactory, (fc.d_2) profileFactory, sourceLanguage, targetLanguage, vocabularyRepository, eventTracker, progressStore, vocabularyCache, exerciseOption, (fc.d_2) exerciseConfigFactory, mediaPlayerController);

    }

   @Override
   public final void inject(Object arg1) {
      // Any other argument type throws ClassCastException; the view models are looked up for
      // instance2, and arg1 only receives them.
      final YouTubeChooserFragment youTubeChooserFragment = (YouTubeChooserFragment) arg1;
      youTubeChooserFragment.androidInjector = appComponentImpl.dispatchingAndroidInjector();
      youTubeChooserFragment.screenServices = appComponentImpl.screenServicesProvider.get();
      youTubeChooserFragment.screenTools = appComponentImpl.screenToolsProvider.get();
      youTubeChooserFragment.viewModel = YouTubeChooserModuleViewModelFactory.provide(youTubeChooserModule, instance2, this.presenter);
      youTubeChooserFragment.exerciseViewModel = YouTubeChooserModuleExerciseViewModelFactory.provide(youTubeChooserModule,  instance2, this.interactor);
      // youTubeHelper comes from a root method call rather than from a provider's get.
      youTubeChooserFragment.youTubeHelper = appComponentImpl.youTubeHelper();
   }
}
