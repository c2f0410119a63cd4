/*
 * Shows one class and its assignments. onCreate binds the layout to the view model and hands it
 * the class from the navigation arguments. It then builds a pager with one AssignmentsFragment per
 * AssignmentsType, and the tabs get their titles from configureTab. While the activity is at least
 * started, three coroutines run side by side: ActionsCollector and ShowToolbarCollector, each
 * given the activity itself, and a collector that shows or hides the timer from timerVisibility.
 * viewModel is lateinit and read in onCreate, so it must be assigned before that point.
 */
package com.belriria.student.feature.classroom.parent

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navArgs
import app.base.BaseActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.lesson.AssignmentsArgs
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import com.belriria.student.model.classroom.AssignmentsType
import com.belriria.student.model.classroom.ClassroomClass
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import locale.AppLocaleController
import app.classroom.presentation.ActionsCollector
import app.classroom.presentation.ClassroomActivityArgs
import app.classroom.presentation.ClassroomViewModel
import app.classroom.presentation.ShowToolbarCollector
import app.databinding.ActivityClassroomBinding
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import extensions.ActivityExtensions
import kotlinx.coroutines.launch
import timer.TimerVisibility

/**
 * One class (started with ClassroomActivityArgs): its name, the menu (hidden for organisation
 * members and DKT classes), the free-time timer (hidden for pro users; a tap leads to the shop,
 * kids pass the parent gate first) and its assignments by tab.
 */
class ClassroomActivity : BaseActivity() {

    /**
     * Read in onCreate right after the layout is set; as a lateinit it throws if nothing has
     * assigned it by then.
     */
    override lateinit var viewModel: ClassroomViewModel

    lateinit var appLocaleController: AppLocaleController

    /**
     * Parsed lazily from the activity's intent by navArgs; the view model and the pager both take
     * the class from it.
     */
    private val args: ClassroomActivityArgs by navArgs()

    lateinit var binding: ActivityClassroomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_classroom)
        // Lets the layout's bound observable values follow this activity's lifecycle; it is set
        // before anything is collected.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        // The view model gets the class before any collector below is launched.
        viewModel.setArgument(args.classroomClass)
        setupPages(args.classroomClass)
        lifecycleScope.launch {
            // repeatOnLifecycle cancels all three collectors when the activity stops and launches
            // them anew on each start, so nothing touches the views while the activity is in the
            // background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ActionsCollector(this@ClassroomActivity).collect() }
                launch { ShowToolbarCollector(this@ClassroomActivity).collect() }
                launch {
                    viewModel.timerVisibility.collect {
                        // Any value other than SHOW hides the timer with GONE, so it takes no
                        // space in the layout.
                        binding.timer.root.visibility = if (it == TimerVisibility.SHOW) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /** The class's assignments, open and closed, one tab each. */
    private fun setupPages(classroomClass: ClassroomClass) {
        // Tab order is the enum's declaration order. Page position i and configureTab's position i
        // both index this same entries list.
        val types = AssignmentsType.entries
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = types.size
            // The adapter calls this whenever a page's fragment is needed, also after that page's
            // state was dropped. Each fragment's bundle carries the class id, the tab's type and
            // the class's target language code.
            override fun createFragment(position: Int) = AssignmentsFragment().apply {
                arguments = AssignmentsArgs(classroomClass.id, types[position], classroomClass.targetLanguage.code).toBundle()
            }
        }
        // The mediator names each tab and keeps tabs and pages in step. attach comes after the
        // adapter is set, because it reads the adapter's item count.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> configureTab(this, tab, position) }.attach()
    }

    /** The collectors read the view model through this. */
    fun viewModel(): ClassroomViewModel = viewModel

    fun startDestination(startDestination: ShopActivityStartDestination) {
        ActivityExtensions.openShop(this, startDestination)
    }

    /** The menu button shows only when the class has a menu for this user. */
    fun setToolbarVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button leaves no gap in the toolbar.
        binding.menuButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun configureTab(activity: ClassroomActivity, tab: TabLayout.Tab, position: Int) {
            // Only ACTIVE gets the active label; any other type is labelled closed. For example,
            // with entries [ACTIVE, X], position 0 reads classroom_tab_active and position 1 reads
            // classroom_tab_closed.
            tab.text = activity.getString(if (AssignmentsType.entries[position] == AssignmentsType.ACTIVE) R.string.classroom_tab_active else R.string.classroom_tab_closed)
        }
    }
}
