/*
 * Creates the per-fragment injector for WhatIsOnThePictureFragment from the AppComponent given at
 * construction.
 */
package app.di.subcomponents;

import app.di.ImageLoaderModule;
import app.di.WhatIsOnThePictureModule;
import com.belriria.student.feature.dashboard.learning.exercise.what_is_on_the_picture.WhatIsOnThePictureFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WhatIsOnThePictureFactory implements AndroidInjector.Factory {
  private final AppComponent appComponentImpl;

  public WhatIsOnThePictureFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector create(Object arg0) {
    // Two modules are created per call, WhatIsOnThePictureModule and ImageLoaderModule, so no
    // module instance is shared between calls; a non-WhatIsOnThePictureFragment argument throws
    // ClassCastException.
    return new WhatIsOnThePictureSubcomponentImpl(appComponentImpl, new WhatIsOnThePictureModule(), new ImageLoaderModule(), (WhatIsOnThePictureFragment) arg0);
  }
}
