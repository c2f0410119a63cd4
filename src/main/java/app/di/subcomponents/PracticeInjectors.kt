package app.di.subcomponents

import androidx.lifecycle.ViewModelProvider
import app.dashboard.expressionlist.ExpressionListViewModelImpl
import app.di.SearchLessonsViewModelFactory
import app.di.ViewModelProviderFactory
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import dagger.android.AndroidInjector
import dagger.android.support.DaggerFragment_MembersInjector
import practice.lessons.PracticeLessonsViewModelImpl
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity

/*
 * Injectors of the Practice tab's lessons pages (its pager and Expressions page have the first commit's), of the
 * expression list's fragment (its activity has the first commit's) and of the search's activity. Each screen keeps its
 * view model in its own store.
 */

class PracticeLessonsFragmentInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val fragment = instance as PracticeLessonsFragment
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, root.fragmentInjector())
        fragment.viewModelFactory = root.viewModelFactoryProvider.get()
        fragment.navigator = root.navigatorProvider.get()
        fragment.viewModel = ViewModelProvider(fragment, ViewModelProviderFactory(root.practiceLessonsViewModel)).get(PracticeLessonsViewModelImpl::class.java)
    }
}

class SearchLessonsActivityInjector(private val root: AppComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        val activity = instance as SearchLessonsActivity
        activity.viewModelFactory = root.viewModelFactoryProvider.get()
        activity.navigator = root.navigatorProvider.get()
        activity.viewModel = SearchLessonsViewModelFactory.provideViewModel(activity, root.searchLessonsViewModel)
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
