/*
 * Creates the per-fragment injector for YouTubeChooserFragment from the AppComponent given at
 * construction.
 */
package app.di.subcomponents;

import app.di.YouTubeChooserModule;
import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.type_9.YouTubeChooserFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class YouTubeChooserFactory implements AndroidInjector.Factory {
  private final AppComponent appComponentImpl;

  public YouTubeChooserFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // Each call makes a new YouTubeChooserModule and subcomponent; an argument that is not a
    // YouTubeChooserFragment throws ClassCastException.
    return new YouTubeChooserFragmentSubcomponent(appComponentImpl, new YouTubeChooserModule(), (YouTubeChooserFragment) arg0);
  }
}
