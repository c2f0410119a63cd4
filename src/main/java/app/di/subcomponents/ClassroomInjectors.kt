package app.di.subcomponents

import androidx.lifecycle.ViewModelProvider
import app.classroom.presentation.ClassroomViewModelImpl
import app.di.ViewModelProviderFactory
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import dagger.android.AndroidInjector
import app.lesson.AssignmentsViewModelImpl
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import android.view.inputmethod.InputMethodManager
import classroom.join.ClassroomJoinViewModelImpl
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import lesson.ui.DefaultKeyboardControl
import dagger.android.support.DaggerFragment_MembersInjector

/*
 * Injectors of the classroom: the join sheet and the
 * assignments tabs (the class list, the class's screen, its menu and the leave sheet have the first commit's). The sheets share the class's screen model, kept by ClassroomActivity.
 */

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
