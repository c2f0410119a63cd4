/*
 * Fills a LearnFragment's fields from the root component. inject casts its argument and sets the
 * child injector, factory and navigator. It gets the Learn view model from the store of the
 * fragment given at construction and adds the animation and deep link collaborators. Last, it
 * reads the dashboard's view model from the activity's store.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.dashboard.DashboardViewModelImpl;

import app.di.ViewModelProviderFactory;
import com.belriria.student.feature.dashboard.learn.LearnFragment;
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

/**
 * Injector for one LearnFragment. Its view model is kept by the fragment and built by the root's
 * learnViewModel factory.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class LearnFragmentSubcomponentImpl implements AndroidInjector<Object> {
    private final AppComponent appComponentImpl;
    private final LearnFragment instance2;

    public LearnFragmentSubcomponentImpl(AppComponent appComponentImpl, LearnFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.instance2 = instance2;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        // Any argument of another type throws ClassCastException.
        LearnFragment fragment = (LearnFragment) instance;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponentImpl.fragmentInjector());
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // The raw ViewModelProviderFactory wraps the root's learnViewModel source. It is asked to
        // create an instance only when that store holds no LearnViewModelImpl, so a restored
        // fragment keeps its instance.
        fragment.viewModel = new ViewModelProvider(this.instance2, new ViewModelProviderFactory(this.appComponentImpl.getLearnViewModel())).get(LearnViewModelImpl.class);
        fragment.animationActions = this.appComponentImpl.notificationResultsHandlerProvider.get();
        fragment.suspendedAnimationRunner = this.appComponentImpl.animationLauncher.get();
        // The deep link observer comes from calling the root's deeplinkHandler on each injection,
        // unlike the fields above, which come from provider get calls.
        fragment.deeplinkActionObserver = this.appComponentImpl.deeplinkHandler();
        // The dashboard's view model, made by DashboardActivity's injector before its tabs exist.
        fragment.dashboardViewModel = new ViewModelProvider(fragment.requireActivity()).get(DashboardViewModelImpl.class);
    }
}
