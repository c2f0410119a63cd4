/*
 * Injects a login fragment. The constructor builds one LanguageLoginFactory from the root's
 * providers. inject sets the child fragment injector, the factory and the navigator, then fetches
 * the view model through a ViewModelProvider on the fragment stored at construction. Because the
 * store is keyed by class, repeated injections of the same store reuse the existing view model
 * rather than calling the factory again.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.ScopedViewModelFactory;
import app.login.LanguageLoginFactory;
import app.login.ThirdPartyLoginViewModel;
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment;
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginViewModelImpl;
import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

/**
 * Member injector for one login sheet. Its view model lives in the sheet's own store, built by
 * LanguageLoginFactory from the root's crash reporter, user repository, analytics and the
 * current language code.
 */
public final class ThirdPartyLoginFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final ThirdPartyLoginFragment fragment;

  public final LanguageLoginFactory languageLoginFactory;

  public ThirdPartyLoginFragmentSubcomponent(AppComponent appComponent, ThirdPartyLoginFragment fragmentParam) {
    this.appComponentImpl = appComponent;
    this.fragment = fragmentParam;
    this.languageLoginFactory = new LanguageLoginFactory(appComponent.crashReporter, appComponent.userRepository,
        appComponent.settingsStore, appComponent.localeStringFactory);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object varInstance) {
    // Any other type fails here with ClassCastException before a field is touched.
    ThirdPartyLoginFragment instance = (ThirdPartyLoginFragment) varInstance;
    instance.mChildFragmentInjector = appComponentImpl.fragmentInjector();
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    // The store is the fragment given to the constructor, not this instance, and the key is
    // ThirdPartyLoginViewModelImpl's class. ScopedViewModelFactory is only called when the store
    // has no entry yet.
    ThirdPartyLoginViewModel viewModel = new ViewModelProvider(fragment, new ScopedViewModelFactory(languageLoginFactory))
        .get(ThirdPartyLoginViewModelImpl.class);
    // Throws NullPointerException if the provider returned null, so the field is never left null
    // silently.
    instance.viewModel = Preconditions.checkNotNullFromProvides(viewModel);
  }
}
