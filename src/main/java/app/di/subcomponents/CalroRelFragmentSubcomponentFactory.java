package app.di.subcomponents;

import app.di.ImageLoaderModule;
import app.di.CalroRelModule;
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.CalroRelFragment;
import dagger.android.AndroidInjector;

/**
 * Every create call builds a new subcomponent with its own CalroRelModule and
 * ImageLoaderModule, so no module instance is shared between fragments.
 */
public final class CalroRelFragmentSubcomponentFactory implements AndroidInjector.Factory<CalroRelFragment> {
  private final AppComponent appComponentImpl;

  public CalroRelFragmentSubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(CalroRelFragment paramT) {
    return new CalroRelSubcomponent(appComponentImpl, new CalroRelModule(), new ImageLoaderModule(), paramT);
  }
}
