/*
 * Injects a PracticeFragment. inject casts the argument and sets the child injector, factory and
 * navigator, plus a new PracticePagerFragmentFactory over the current user repository. It sets the
 * practice view model from the store of the fragment given at construction and the dashboard view
 * model from that fragment's activity store. Last, it sets the animation launcher.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardViewModelImpl;
import app.dashboard.practice.PracticePagerFragmentFactory;
import app.dashboard.practice.PracticeViewModelImpl;
import app.di.PracticeModule;
import app.di.ViewModelProviderFactory;
import com.belriria.student.feature.dashboard.practice.PracticeFragment;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

/**
 * Injects one PracticeFragment (the Practice tab's pager): its own view model, kept by the
 * fragment, and the dashboard's, kept by the activity, which builds the tab's pages.
 */
public final class PracticeFragmentSubcomponent implements AndroidInjector {
    private final AppComponent appComponentImpl;
    private final PracticeFragment fragment;

    public PracticeFragmentSubcomponent(AppComponent appComponentImpl, PracticeModule practiceModule, PracticeFragment fragment) {
        this.appComponentImpl = appComponentImpl;
        this.fragment = fragment;
    }

    @Override
    public void inject(Object instance) {
        PracticeFragment practiceFragment = (PracticeFragment) instance;
        DaggerFragment_MembersInjector.injectAndroidInjector(practiceFragment, appComponentImpl.fragmentInjector());
        practiceFragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
        practiceFragment.navigator = appComponentImpl.navigatorProvider.get();
        // A new pager factory is made on every injection, with the user repository value taken at
        // that moment.
        practiceFragment.practicePagerFragmentFactory = new PracticePagerFragmentFactory(appComponentImpl.userRepository.get());
        // The root's practiceViewModel source is used only when the fragment's store lacks a
        // PracticeViewModelImpl.
        practiceFragment.viewModel = new ViewModelProvider(fragment, new ViewModelProviderFactory<>(appComponentImpl.practiceViewModel))
                .get(PracticeViewModelImpl.class);
        // This uses the same DashboardViewModelImpl key in the activity's store as the Learn tab,
        // so both tabs get one instance. Because a factory is given, this call can create the
        // instance if it is absent. requireActivity throws if the fragment is not attached.
        practiceFragment.pageFactory = new ViewModelProvider(fragment.requireActivity(), new ViewModelProviderFactory<>(appComponentImpl.dashboardViewModel))
                .get(DashboardViewModelImpl.class);
        practiceFragment.suspendedAnimationRunner = appComponentImpl.animationLauncher.get();
    }
}
