/*
 * Injects one ClassroomMenuFragment. The constructor builds a ClassroomMenuPresenter from the app
 * component's crash reporter and user repository providers. inject sets the child fragment
 * injector, view model factory and navigator from the app component, then gets the view model from
 * ClassroomMenuPresenterFactory using the stored fragment and that presenter. No module is
 * involved.
 */
package app.di.subcomponents;

import app.di.ClassroomMenuPresenterFactory;
import javax.inject.Provider;
import ui.classroom.menu.ClassroomMenuPresenter;
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment;
import crash.CrashReporter;
import dagger.android.AndroidInjector;
import user.repository.UserRepository;

public final class ClassroomMenuFragmentSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final ClassroomMenuFragment fragment;

  private final ClassroomMenuFragmentSubcomponent classroomMenuFragmentSubcomponentImpl = this;

  public final ClassroomMenuPresenter classroomMenuPresenter;

  public ClassroomMenuFragmentSubcomponent(AppComponent appComponent,
      ClassroomMenuFragment classroomMenuFragmentParam) {
    this.appComponentImpl = appComponent;
    this.fragment = classroomMenuFragmentParam;

    Provider<CrashReporter> provider = appComponent.crashReporter;
    Provider<UserRepository> provider1 = appComponent.userRepository;

    this.classroomMenuPresenter = new ClassroomMenuPresenter(provider, provider1);
  }

  @Override
  public void inject(Object varInstance) {
    // Throws ClassCastException when varInstance is not a ClassroomMenuFragment.
    ClassroomMenuFragment injectMembersInstance = (ClassroomMenuFragment) varInstance;
    injectMembersInstance.mChildFragmentInjector = appComponentImpl.fragmentInjector();
    injectMembersInstance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    injectMembersInstance.navigator = appComponentImpl.navigatorProvider.get();
    // Takes the fragment stored at construction rather than varInstance.
    injectMembersInstance.classroomMenuViewModel = ClassroomMenuPresenterFactory.providePresenter(fragment, classroomMenuPresenter);
  }
}
