package app.di.subcomponents

import app.di.ClassroomJoinModule
import app.di.ClassroomJoinViewModelFactory
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import dagger.android.AndroidInjector
import android.view.inputmethod.InputMethodManager
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import lesson.ui.DefaultKeyboardControl

/*
 * Injector of the classroom's join sheet (the class list, the class's screen, its menu, the leave
 * sheet and the assignments tabs have the first commit's).
 */

/** The join sheet keeps its own view model; the keyboard is hidden once a class is found. */
class ClassroomJoinFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as ClassroomJoinFragment
        fragment.mChildFragmentInjector = root.fragmentInjector()
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ClassroomJoinViewModelFactory.provideViewModel(ClassroomJoinModule(), fragment, root.classroomJoinViewModel)
        fragment.keyboardManager = DefaultKeyboardControl(fragment.requireContext().getSystemService(InputMethodManager::class.java)!!)
    }
}
