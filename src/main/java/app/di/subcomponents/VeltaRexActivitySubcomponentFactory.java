/*
 * Creates a new VeltaRexActivitySubcomponent, and so a new VeltaRexPresenter, for each activity
 * passed to create. No module is constructed.
 */
package app.di.subcomponents;

import com.belriria.student.feature.institutional_user.VeltaRexActivity;
import dagger.android.AndroidInjector;

public final class VeltaRexActivitySubcomponentFactory implements AndroidInjector.Factory<VeltaRexActivity> {
  private final AppComponent appComponentImpl;

  public VeltaRexActivitySubcomponentFactory(AppComponent appComponent) {
    this.appComponentImpl = appComponent;
  }

  @Override
  public AndroidInjector create(VeltaRexActivity paramT) {
    return new VeltaRexActivitySubcomponent(appComponentImpl, paramT);
  }
}
