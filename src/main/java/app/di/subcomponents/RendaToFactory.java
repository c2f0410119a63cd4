package app.di.subcomponents;

import com.belriria.student.feature.dashboard.level_chooser.RendaToFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RendaToFactory implements AndroidInjector.Factory {
  private final AppComponent appComponentImpl;

  public RendaToFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // No module is created here; the cast throws ClassCastException unless arg0 is a
    // RendaToFragment.
    return new RendaToSubcomponent(appComponentImpl, (RendaToFragment) arg0);
  }
}
