/*
 * Wires a RendaToFragment without a module: the constructor only keeps a RendaToViewModelImpl
 * provider taken from AppComponent, and inject sets the fragment's shared fields and turns that
 * provider plus the captured fragment into its viewModel.
 */
package app.di.subcomponents;

import app.di.RendaToViewModelFactory;
import com.belriria.student.feature.dashboard.level_chooser.RendaToViewModelImpl;
import javax.inject.Provider;
import com.belriria.student.feature.dashboard.level_chooser.RendaToFragment;
import dagger.android.AndroidInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RendaToSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final RendaToSubcomponent rendaToFragmentSubcomponentImpl = this;

  private final RendaToFragment instance2;

  public final Provider<RendaToViewModelImpl> rendaToViewModel;

  public RendaToSubcomponent(AppComponent appComponentImpl,
      RendaToFragment instance2) {
    this.appComponentImpl = appComponentImpl;
    this.instance2 = instance2;
    // Only the provider is fetched here; no view model instance is created in this constructor.
    rendaToViewModel = appComponentImpl.getRendaToViewModel();
  }

  @Override
  public void inject(Object arg0) {
    RendaToFragment fragment = (RendaToFragment) arg0;
    // The child-fragment injector is assigned straight to mChildFragmentInjector instead of
    // through a members injector.
    fragment.mChildFragmentInjector = appComponentImpl.fragmentInjector();
    fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    fragment.navigator = appComponentImpl.navigatorProvider.get();
    fragment.viewModel = RendaToViewModelFactory.provideViewModel(instance2, rendaToViewModel);
  }
}
