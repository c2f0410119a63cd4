/*
 * Injects a FullScreenBlockerActivity from the root component. The constructor stores the activity
 * and builds a BlockerViewModelFactory from the root's crash reporter and user repository. inject
 * then fills the activity's factory, navigator and email client from root providers and resolves
 * its view model. No module is involved; the view model comes from the stored activity and the
 * factory alone.
 */
package app.di.subcomponents;

import app.blocker.BlockerViewModelFactory;
import app.di.FullScreenBlockerViewModelFactory;
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity;
import dagger.android.AndroidInjector;

public final class FullScreenBlockerSubcomponentImpl implements AndroidInjector<FullScreenBlockerActivity> {
  private final AppComponent appComponentImpl;

  private final FullScreenBlockerSubcomponentImpl fullScreenBlockerActivitySubcomponentImpl = this;

  private FullScreenBlockerActivity fullScreenBlockerActivity;

  public FullScreenBlockerSubcomponentImpl(AppComponent appComponentImpl,
      FullScreenBlockerActivity fullScreenBlockerActivityParam) {
    this.appComponentImpl = appComponentImpl;
    this.fullScreenBlockerActivity = fullScreenBlockerActivityParam;
    initialize(fullScreenBlockerActivityParam);
  }

  /**
   * Set once in initialize; inject depends on it being non-null.
   */
  public BlockerViewModelFactory presenter;

  @SuppressWarnings("unchecked")
  private void initialize(final FullScreenBlockerActivity fullScreenBlockerActivityParam) {
    // Only the crash reporter and user repository providers are passed; the activity argument
    // plays no part in building the factory.
    this.presenter = new BlockerViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository);
  }

  @Override
  public void inject(FullScreenBlockerActivity activity) {
    injectFullScreenBlockerActivity(activity);
  }

  private FullScreenBlockerActivity injectFullScreenBlockerActivity(FullScreenBlockerActivity instance) {
    // Three fields are fetched from root providers on every inject call.
    instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    instance.navigator = appComponentImpl.navigatorProvider.get();
    instance.emailClient = appComponentImpl.emailClient.get();
    // Resolves the view model against the activity stored at construction, not the one passed to
    // inject.
    instance.viewModel = FullScreenBlockerViewModelFactory.provideFullScreenBlockerViewModel(fullScreenBlockerActivity, presenter);
    return instance;
  }
}
