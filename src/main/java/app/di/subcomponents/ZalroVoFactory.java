/*
 * Creates the per-fragment injector for ZalroVoFragment, handing each new ZalroVoSubcomponentImpl
 * the AppComponent kept since construction.
 */
package app.di.subcomponents;

import app.di.ImageLoaderModule;
import app.di.ZalroVoModule;
import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.ZalroVoFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZalroVoFactory implements AndroidInjector.Factory {
  // The one AppComponent shared by every subcomponent this factory creates.
  private final AppComponent appComponentImpl;

  public ZalroVoFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // Each call gets its own ZalroVoModule and ImageLoaderModule; a non-ZalroVoFragment
    // argument throws ClassCastException.
    return new ZalroVoSubcomponentImpl(appComponentImpl, new ZalroVoModule(), new ImageLoaderModule(), (ZalroVoFragment) arg0);
  }
}
