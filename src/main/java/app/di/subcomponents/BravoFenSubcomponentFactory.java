/*
 * Hands every dialog fragment a fresh injector that reads from the single root component stored
 * here.
 */
package app.di.subcomponents;

import app.di.BravoFenModule;
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment;
import dagger.android.AndroidInjector;

/**
 * Creates a BravoFenDialogFragmentInjector per dialog fragment, with a new BravoFenModule on
 * every call.
 */
public final class BravoFenSubcomponentFactory implements AndroidInjector.Factory<BravoFenDialogFragment> {
  private final AppComponent appComponentImpl;

  public BravoFenSubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<BravoFenDialogFragment> create(BravoFenDialogFragment fragment) {
    // Nothing is kept between calls, so two calls for the same fragment give two independent
    // injectors.
    return new BravoFenDialogFragmentInjector(appComponentImpl, new BravoFenModule(), fragment);
  }
}
