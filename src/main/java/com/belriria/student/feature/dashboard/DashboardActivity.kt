package com.belriria.student.feature.dashboard

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.base.BaseActivity
import app.dashboard.DashboardActivityArgs
import app.dashboard.DashboardNavListener
import app.dashboard.DashboardViewModel
import app.dashboard.SubscribeToActionsCoroutine
import app.dashboard.SubscribeToBadgesCoroutine
import app.dashboard.SubscribeToClassroomTabCoroutine
import app.dashboard.SubscribeToPracticeTabCoroutine
import app.databinding.BottomNavigationBinding
import com.belriria.student.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Home of a signed-in user: the Learn, Practice and Classroom tabs under one bottom navigation.
 * The menu itself is built by SubscribeToClassroomTabCoroutine once the classroom membership is
 * known.
 */
class DashboardActivity : BaseActivity() {

    @Inject
    override lateinit var viewModel: DashboardViewModel

    lateinit var binding: BottomNavigationBinding

    lateinit var navController: NavController

    private val args: DashboardActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // The tabs' host goes into the layout's container once; a recreated activity gets it back
        // from the fragment manager.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.dashboard_navigation)
            supportFragmentManager.beginTransaction()
                .replace(R.id.bottom_nav_menu, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        navController = (supportFragmentManager.findFragmentById(R.id.bottom_nav_menu) as NavHostFragment).navController
        navController.addOnDestinationChangedListener(
            DashboardNavListener(
                setOf(R.id.navigation_learn, R.id.navigation_practice, R.id.classroom_fragment),
                this
            )
        )
        // A recreated activity keeps the action the view model already holds.
        if (savedInstanceState == null) {
            viewModel.setStartupAction(args.startupAction)
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { SubscribeToClassroomTabCoroutine(this@DashboardActivity).subscribe() }
                launch { SubscribeToPracticeTabCoroutine(this@DashboardActivity).subscribe() }
                launch { SubscribeToBadgesCoroutine(this@DashboardActivity).subscribe() }
                launch { SubscribeToActionsCoroutine(this@DashboardActivity).subscribe() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateBottomNavigationViewBadges()
    }

    companion object {
        /**
         * The rebuilt menu view has not seen the window insets yet; asking again gives it the
         * navigation bar padding.
         */
        @JvmStatic
        fun applyBottomNavInsetForMode(activity: DashboardActivity) {
            ViewCompat.requestApplyInsets(activity.binding.bottomNav)
        }
    }
}
