package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import app.di.SoldeLioModule;
import app.di.SoldeLioViewModelProvider;
import app.soldelio.SoldeLioViewModelImpl;

import app.di.SoldeLioActivityViewModelProvider;
import app.lesson4.LessonViewModelFactory;

/**
 * Injector for one SoldeLioFragment. The view-model provider is built once in the
 * constructor and shared by every inject call.
 */
public final class SoldeLioFragmentSubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;

   private final SoldeLioModule soldeLioModule;

   private final SoldeLioFragmentSubcomponent soldeLioFragmentSubcomponentImpl = this;

   private final SoldeLioFragment instance2;

   public final javax.inject.Provider<SoldeLioViewModelImpl> presenter;

   public final LessonViewModelFactory lessonViewModelFactory;

   public SoldeLioFragmentSubcomponent(final AppComponent appComponentImpl,
      final SoldeLioModule soldeLioModule, final SoldeLioFragment instance2) {
      this.appComponentImpl = appComponentImpl;
      this.soldeLioModule = soldeLioModule;
      this.instance2 = instance2;

      this.presenter = () -> new SoldeLioViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
           appComponentImpl.exerciseRepository.get(), appComponentImpl.coroutineContextProvider.get(), appComponentImpl.vibrator.get());
      this.lessonViewModelFactory = appComponentImpl.lessonViewModelFactory();
   }

   @Override
   public final void inject(Object arg1) {
      // Throws ClassCastException if arg1 is not a SoldeLioFragment. A null arg1 fails on the
      // first field write.
      final SoldeLioFragment soldeLioFragment = (SoldeLioFragment) arg1;
      DaggerFragment_MembersInjector.injectAndroidInjector(soldeLioFragment, appComponentImpl.fragmentInjector());
      soldeLioFragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
      soldeLioFragment.navigator = appComponentImpl.navigatorProvider.get();
      // The view model is keyed to instance2 from construction, and arg1 only receives the
      // result; the lesson's shared view model is the one in the activity's store.
      soldeLioFragment.viewModel = SoldeLioViewModelProvider.provideSoldeLioViewModel(this.soldeLioModule, instance2, this.presenter);
      soldeLioFragment.sharedViewModel = SoldeLioActivityViewModelProvider.provideSoldeLioActivityViewModel(this.soldeLioModule, instance2, this.lessonViewModelFactory);
   }
}
