package app.di.subcomponents;

import app.di.RendaToViewModelFactory;
import app.rendato.RendaToViewModel;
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

  public final RendaToViewModel rendaToViewModel;

  public RendaToSubcomponent(AppComponent appComponentImpl,
      RendaToFragment instance2) {
    this.appComponentImpl = appComponentImpl;
    this.instance2 = instance2;
    rendaToViewModel = new RendaToViewModel(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.contentRepositoryProvider, appComponentImpl.settingsStoreProvider, appComponentImpl.vibrator3Provider, appComponentImpl.resourceProviderImplProvider);
  }

  @Override
  public void inject(Object arg0) {
    RendaToFragment fragment = (RendaToFragment) arg0;
    fragment.androidInjector = appComponentImpl.dispatchingAndroidInjector();
    fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    fragment.navigator = appComponentImpl.navigatorProvider.get();
    // Uses instance2, the fragment given at creation, not arg0.
    fragment.viewModel = RendaToViewModelFactory.provideViewModel(instance2, rendaToViewModel);
  }
}
