/*
 * Injects an AssignmentsFragment. The constructor builds a paging source chain and two view-model
 * providers once from the app component's shared dependencies. Each inject call then fills the
 * fragment's fields with app-wide objects and with view models made from those providers. The
 * paging source factory is the last argument of the LessonSessionFactory, so assignment data
 * reaches the fragment's viewModel through that provider. The fragment captured at creation and
 * the built providers are the only state, and every inject call reuses them.
 */
package app.di.subcomponents;

import com.belriria.student.feature.classroom.assignments.AssignmentsFragment;

import app.lesson.LessonSessionFactory;
import classroom.SessionViewModelProvider;
import dagger.android.AndroidInjector;
import app.di.AssignmentPagingSourceFactory;
import app.di.AssignmentsActivityViewModelFactory;
import modules.AssignmentsModule;
import app.di.AssignmentsViewModelFactory;
import classroom.paging.AssignmentPagingSourceProvider;
import dagger.android.support.DaggerFragment_MembersInjector;

public final class AssignmentsFragmentSubcomponentImpl implements AndroidInjector {
    private final AssignmentsFragmentSubcomponentImpl assignmentsFragmentSubcomponentImpl = this;
    private final AppComponent appComponentImpl;
    private final AssignmentsModule assignmentsModule;
    private final AssignmentsFragment instance2;
    public final LessonSessionFactory assignmentsViewModelProvider;
    public final SessionViewModelProvider sessionViewModelProvider;

    public AssignmentsFragmentSubcomponentImpl(AppComponent appComponentImpl, AssignmentsModule assignmentsModule, AssignmentsFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.assignmentsModule = assignmentsModule;
        this.instance2 = instance2;
        // The paging source provider is built first because the session factory below takes its
        // wrapped form as its final argument.
        AssignmentPagingSourceProvider assignmentPagingSource = new AssignmentPagingSourceProvider(appComponentImpl.classroomRepository, appComponentImpl.userRepository);
        AssignmentPagingSourceFactory assignmentPagingSourceFactory = new AssignmentPagingSourceFactory(assignmentsModule, assignmentPagingSource);
        this.assignmentsViewModelProvider = new LessonSessionFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.lessonRepository, appComponentImpl.dateTimeProvider, appComponentImpl.expressionsViewModel, appComponentImpl.eventBus, appComponentImpl.settingsStore, assignmentPagingSourceFactory);
        // This provider needs only the crash reporter, user repository and expressions view model,
        // and it feeds navigator2 rather than viewModel.
        this.sessionViewModelProvider = new SessionViewModelProvider(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.expressionsViewModel);
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        AssignmentsFragment fragment = (AssignmentsFragment) instance;
        // The fragment's own AndroidInjector is set first so fragments nested inside it can be
        // injected through the app-wide fragment injector.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponentImpl.fragmentInjector());
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // Both view models are built from instance2, the fragment given at creation, and not from
        // the inject argument, so this subcomponent must inject the same fragment it was created
        // for.
        fragment.viewModel = AssignmentsViewModelFactory.createAssignmentsViewModel(this.assignmentsModule, this.instance2, this.assignmentsViewModelProvider);
        fragment.navigator2 = AssignmentsActivityViewModelFactory.createAssignmentsActivityViewModel(this.assignmentsModule, this.instance2, this.sessionViewModelProvider);
    }
}
