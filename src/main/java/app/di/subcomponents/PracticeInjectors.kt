package app.di.subcomponents

import androidx.lifecycle.ViewModelProvider
import app.dashboard.DashboardViewModelImpl
import app.dashboard.expressionlist.ExpressionListViewModelImpl
import app.dashboard.practice.PracticePagerFragmentFactory
import app.dashboard.practice.PracticeViewModelImpl
import app.di.ViewModelProviderFactory
import app.practice.coroutines.PracticeExpressionsViewModelImpl
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import dagger.android.AndroidInjector
import dagger.android.support.DaggerFragment_MembersInjector
import practice.lessons.PracticeLessonsViewModelImpl
import android.view.inputmethod.InputMethodManager
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import lesson.ui.DefaultKeyboardControl
import app.learning.factory.SearchLessonsViewModelImpl
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity

/*
 * Injectors of the Practice tab (its pager and two kinds of page) and of the expression list (its
 * activity and fragment). Each screen keeps its view model in its own store; the Practice tab also
 * reads the dashboard's, kept by the activity.
 */

class PracticeFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as PracticeFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.practicePagerFragmentFactory = PracticePagerFragmentFactory(root.userRepository.get())
        fragment.viewModel = ViewModelProvider(fragment, ViewModelProviderFactory(root.practiceViewModel)).get(PracticeViewModelImpl::class.java)
        fragment.pageFactory = ViewModelProvider(fragment.requireActivity(), ViewModelProviderFactory(root.dashboardViewModel)).get(DashboardViewModelImpl::class.java)
        fragment.suspendedAnimationRunner = root.animationLauncher.get()
    }
}

class PracticeExpressionsFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as PracticeExpressionsFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ViewModelProvider(fragment, ViewModelProviderFactory(root.practiceExpressionsViewModel)).get(PracticeExpressionsViewModelImpl::class.java)
    }
}

class PracticeLessonsFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as PracticeLessonsFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ViewModelProvider(fragment, ViewModelProviderFactory(root.practiceLessonsViewModel)).get(PracticeLessonsViewModelImpl::class.java)
    }
}

class ExpressionListActivityInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val activity = instance as ExpressionListActivity
        activity.viewModelFactory = root.viewModelFactoryProvider.get()
        activity.navigator = root.navigatorProvider.get()
        activity.viewModel = ViewModelProvider(activity, ViewModelProviderFactory(root.expressionListViewModel)).get(ExpressionListViewModelImpl::class.java)
    }
}

class SearchLessonsActivityInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val activity = instance as SearchLessonsActivity
        activity.viewModelFactory = root.viewModelFactoryProvider.get()
        activity.navigator = root.navigatorProvider.get()
        activity.viewModel = ViewModelProvider(activity, ViewModelProviderFactory(root.searchLessonsViewModel)).get(SearchLessonsViewModelImpl::class.java)
    }
}

/** The search shares the view model of its activity. */
class SearchLessonsFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as SearchLessonsFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ViewModelProvider(fragment.requireActivity(), ViewModelProviderFactory(root.searchLessonsViewModel)).get(SearchLessonsViewModelImpl::class.java)
        fragment.suspendedAnimationRunner = root.animationLauncher.get()
        fragment.keyboardManager = DefaultKeyboardControl(fragment.requireContext().getSystemService(InputMethodManager::class.java)!!)
    }
}

/** The list shares the view model of its activity, which shows the same list's timer and type. */
class ExpressionListFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as ExpressionListFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ViewModelProvider(fragment.requireActivity(), ViewModelProviderFactory(root.expressionListViewModel)).get(ExpressionListViewModelImpl::class.java)
        fragment.suspendedAnimationRunner = root.animationLauncher.get()
    }
}
