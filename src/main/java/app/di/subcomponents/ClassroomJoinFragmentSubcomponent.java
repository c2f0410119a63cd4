/*
 * Injects the members of one ClassroomJoinFragment. The constructor reads six dependencies from
 * the app component and builds a single ClassroomJoinPresenter, which this object keeps. inject
 * then fills the fragment's child fragment injector, both view model factories and the navigator
 * from the app component. It asks ClassroomJoinViewModelFactory for the view model, passing the
 * stored module, the stored fragment and that presenter. Because the presenter is built in the
 * constructor, repeated inject calls on one instance share it.
 */
package app.di.subcomponents;

import app.di.ClassroomJoinModule;
import app.di.ClassroomJoinViewModelFactory;
import app.di.ResourceStringFactory;
import app.di.ResourceStringFactory2;
import app.inject.Provider;
import classroom.ClassroomRepository;
import classroom.join.ClassroomJoinPresenter;
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import eventbus.EventBus;
import user.repository.UserRepository;

public final class ClassroomJoinFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final ClassroomJoinModule classroomJoinModule;

  private final ClassroomJoinFragment fragment;

  private final ClassroomJoinFragmentSubcomponent classroomJoinFragmentSubcomponentImpl = this;

  public final ClassroomJoinPresenter classroomJoinPresenter;

  public ClassroomJoinFragmentSubcomponent(AppComponent appComponent,
      ClassroomJoinModule classroomJoinModuleParam, ClassroomJoinFragment classroomJoinFragmentParam) {
    this.appComponentImpl = appComponent;
    this.classroomJoinModule = classroomJoinModuleParam;
    this.fragment = classroomJoinFragmentParam;

    Provider<CrashReporter> provider = appComponent.crashReporterProvider;
    Provider<UserRepository> provider1 = appComponent.userRepositoryProvider;
    Provider<ClassroomRepository> provider2 = appComponent.classroomRepositoryProvider;
    ResourceStringFactory2 value = appComponent.resourceStringFactory2;
    ResourceStringFactory value2 = appComponent.resourceStringFactory;
    Provider<EventBus> provider3 = appComponent.eventBusProvider;

    // Arguments are positional: crash reporter, user repository, classroom repository, the two
    // string factories, then event bus. The two string factories are passed as plain values rather
    // than providers.
    this.classroomJoinPresenter = new ClassroomJoinPresenter(provider, provider1, provider2, value, value2, provider3);
  }

  @Override
  public void inject(Object varInstance) {
    // The cast throws ClassCastException for any other type.
    ClassroomJoinFragment injectMembersInstance = (ClassroomJoinFragment) varInstance;
    injectMembersInstance.childFragmentInjector = appComponentImpl.fragmentInjector();
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // Uses the fragment given to the constructor, not varInstance. The two are the same object
    // only when inject receives the fragment this subcomponent was created for.
    injectMembersInstance.classroomJoinViewModel = ClassroomJoinViewModelFactory.provideViewModel(classroomJoinModule, fragment, classroomJoinPresenter);
    injectMembersInstance.viewModelFactory2 = appComponentImpl.viewModelFactory2Provider.get();
  }
}
