/*
 * Supplies an ImageDescriptorFragment injector per fragment, all sharing the root component stored
 * at construction.
 */
package app.di.subcomponents;

import app.di.ImageDescriptorModule;
import app.di.ImageLoaderModule;
import com.belriria.student.feature.dashboard.learning.exercise.image_descriptor.ImageDescriptorFragment;
import dagger.android.AndroidInjector;

public final class ImageDescriptorSubcomponentFactory implements AndroidInjector.Factory<ImageDescriptorFragment> {
  private final AppComponent appComponentImpl;

  public ImageDescriptorSubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<ImageDescriptorFragment> create(ImageDescriptorFragment fragment) {
    // Each injector gets its own ImageDescriptorModule and ImageLoaderModule, created here, so two
    // fragments never share module instances.
    return new ImageDescriptorSubcomponentImpl(appComponentImpl, new ImageDescriptorModule(), new ImageLoaderModule(), fragment);
  }
}
