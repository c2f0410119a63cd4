/*
 * Binds a LeaveReviewFragment to the root component. The constructor keeps the fragment and wraps
 * the root's crash reporter, user repository and settings store providers in an
 * AnalyticsSessionFactory. inject then sets the child injector, factory and navigator, the view
 * model from the kept fragment's store, and the keyboard.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.analytics.AnalyticsSessionFactory;
import app.di.ScopedViewModelFactory;
import com.belriria.student.feature.analytics.leave_review.LeaveReviewFragment;
import com.belriria.student.feature.analytics.leave_review.LeaveReviewViewModelImpl;

import dagger.android.AndroidInjector;
import javax.inject.Provider;

/**
 * Injector for one LeaveReviewFragment: its view model, kept in the fragment's store, sends the
 * review to the root's analytics store; the keyboard is the root's.
 */
public final class LeaveReviewFragmentSubcomponentImpl implements AndroidInjector {
    private final AppComponent appComponentImpl;
    private final LeaveReviewFragment instance2;
    public final Provider<LeaveReviewViewModelImpl> leaveReviewViewModelProvider;

    public LeaveReviewFragmentSubcomponentImpl(AppComponent appComponentImpl, LeaveReviewFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.instance2 = instance2;
        // The root's providers are passed unresolved, and the AnalyticsSessionFactory itself
        // serves as the Provider of the review view model.
        this.leaveReviewViewModelProvider = new AnalyticsSessionFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.settingsStore);
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        LeaveReviewFragment fragment = (LeaveReviewFragment) instance;
        fragment.mChildFragmentInjector = this.appComponentImpl.fragmentInjector();
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // ScopedViewModelFactory wraps the Provider. The store of the fragment given at
        // construction creates the view model only when it has none, so after a configuration
        // change the same review view model is returned.
        fragment.viewModel = new ViewModelProvider(this.instance2, new ScopedViewModelFactory<>(this.leaveReviewViewModelProvider)).get(LeaveReviewViewModelImpl.class);
        fragment.keyboardManager = this.appComponentImpl.keyboardControl.get();
    }
}
