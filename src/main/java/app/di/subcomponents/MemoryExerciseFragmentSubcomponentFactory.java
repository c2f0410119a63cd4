/*
 * Builds the injector for a MemoryExerciseFragment, giving each fragment a
 * MemoryExerciseSubcomponentImpl with the root component and two module instances of its own.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExerciseFragment;

import dagger.android.AndroidInjector;

import app.di.MemoryImageModule;
import app.di.ImageLoaderModule;

public final class MemoryExerciseFragmentSubcomponentFactory implements AndroidInjector.Factory {
   private final AppComponent appComponentImpl;

   public MemoryExerciseFragmentSubcomponentFactory(final AppComponent appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
   }

   @Override
   public final AndroidInjector create(Object arg1) {
      final MemoryExerciseFragment memoryExerciseFragment = (MemoryExerciseFragment) arg1;
      // MemoryImageModule and ImageLoaderModule are both created anew here, so no module instance
      // is shared between fragments.
      return new MemoryExerciseSubcomponentImpl(appComponentImpl,new MemoryImageModule(),new ImageLoaderModule(), memoryExerciseFragment);
   }
}
