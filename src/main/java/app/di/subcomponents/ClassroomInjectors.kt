package app.di.subcomponents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.classroom.presentation.ClassroomViewModelImpl
import app.di.ViewModelProviderFactory
import classroom.leave.ClassroomMenuLeaveViewModelImpl
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import dagger.android.AndroidInjector
import app.lesson.AssignmentsViewModelImpl
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import android.view.inputmethod.InputMethodManager
import classroom.join.ClassroomJoinViewModelImpl
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import lesson.ui.DefaultKeyboardControl
import dagger.android.support.DaggerFragment_MembersInjector
import ui.classroom.menu.ClassroomMenuViewModelImpl

/*
 * Injectors of the classroom: the Classroom tab's class list, one class's screen, its menu and the
 * leave sheet. The sheets share the class's screen model, kept by ClassroomActivity.
 */

class ClassroomClassListFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as ClassroomClassListFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        // The impl is internal to its package; the store keeps it under the interface's factory.
        fragment.viewModel = ViewModelProvider(fragment, ViewModelProviderFactory { root.classroomClassListViewModel.get() as ViewModel })
            .get(ViewModel::class.java) as com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModel
    }
}

class ClassroomMenuFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as ClassroomMenuFragment
        fragment.mChildFragmentInjector = root.fragmentInjector()
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ViewModelProvider(fragment, ViewModelProviderFactory(root.classroomMenuViewModel)).get(ClassroomMenuViewModelImpl::class.java)
    }
}

class ClassroomMenuLeaveFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as ClassroomMenuLeaveFragment
        fragment.mChildFragmentInjector = root.fragmentInjector()
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ViewModelProvider(fragment, ViewModelProviderFactory(root.classroomMenuLeaveViewModel)).get(ClassroomMenuLeaveViewModelImpl::class.java)
        fragment.sharedViewModel = ViewModelProvider(fragment.requireActivity(), ViewModelProviderFactory(root.classroomViewModel)).get(ClassroomViewModelImpl::class.java)
    }
}

/** The join sheet keeps its own view model; the keyboard is hidden once a class is found. */
class ClassroomJoinFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as ClassroomJoinFragment
        fragment.mChildFragmentInjector = root.fragmentInjector()
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ViewModelProvider(fragment, ViewModelProviderFactory(root.classroomJoinViewModel)).get(ClassroomJoinViewModelImpl::class.java)
        fragment.keyboardManager = DefaultKeyboardControl(fragment.requireContext().getSystemService(InputMethodManager::class.java)!!)
    }
}

/** A tab of the class's assignments; the class's screen model (its timer) is shared with the activity. */
class AssignmentsFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as AssignmentsFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ViewModelProvider(fragment, ViewModelProviderFactory(root.assignmentsViewModel)).get(AssignmentsViewModelImpl::class.java)
        fragment.navigator2 = ViewModelProvider(fragment.requireActivity(), ViewModelProviderFactory(root.classroomViewModel)).get(ClassroomViewModelImpl::class.java)
    }
}
