/*
 * Injects a ProDetailsFragment. The constructor keeps the fragment and builds a Provider of the
 * view model. inject sets the factory and navigator, fetches the view model from the kept
 * fragment's store and checks that it is not null before assigning it.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.ScopedViewModelFactory;
import app.proDetails.ProDetailsView;
import app.proDetails.ProDetailsViewModel;
import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment;
import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Injector for one ProDetailsFragment: its view model, kept in the fragment's ViewModelStore, on
 * the root's crash reporter, user repository and product repository.
 */
public final class ProDetailsFragmentSubcomponent implements AndroidInjector<ProDetailsFragment> {
  private final AppComponent appComponentImpl;

  private final ProDetailsFragment fragment;

  private final Provider<ProDetailsViewModel> presenter;

  public ProDetailsFragmentSubcomponent(AppComponent appComponentImpl, ProDetailsFragment fragmentParam) {
    this.appComponentImpl = appComponentImpl;
    this.fragment = fragmentParam;
    // Each get builds a new view model; the root's getProductRepository is called at that moment.
    this.presenter = () -> new ProDetailsViewModel(appComponentImpl.crashReporter.get(),
        appComponentImpl.userRepository.get(), appComponentImpl.getProductRepository().get());
  }

  @Override
  public void inject(ProDetailsFragment instance) {
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // The raw ScopedViewModelFactory calls the Provider only when the store lacks a
    // ProDetailsViewModel; the result is held as the ProDetailsView type.
    ProDetailsView viewModel = new ViewModelProvider(fragment, new ScopedViewModelFactory(presenter)).get(ProDetailsViewModel.class);
    // checkNotNullFromProvides throws NullPointerException if the store returned null.
    instance.viewModel = Preconditions.checkNotNullFromProvides(viewModel);
  }
}
