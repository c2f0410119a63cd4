/*
 * Builds the institutional user's navigation graph at runtime: the inflated graph's start
 * destination and start arguments come from the mode in the launching intent. The DKT off-boarding
 * mode turns its four texts into that screen's typed arguments. Both login modes start at
 * EvraRixFragment with the whole mode stored under EvraRixFragment.MODE, where that fragment reads
 * it back.
 */
package com.belriria.student.feature.institutional_user

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import app.base.BaseView
import app.dkt.offboarding.DktOffboardingFragmentArgs
import app.veltarex.VeltaRexActivityArgs
import app.veltarex.VeltaRexView
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixFragment
import com.belriria.student.R

/**
 * The institutional (DKT, organization) user's screens outside the onboarding: the graph starts at
 * the screen the intent's mode (VeltaRexActivityArgs) names, with the mode's texts as its arguments.
 */
class VeltaRexActivity : BaseActivity() {

    lateinit var veltaRexViewModel: VeltaRexView

    /**
     * veltaRexViewModel is lateinit, so reading viewModel before it is assigned throws.
     */
    override val viewModel: BaseView
        get() = veltaRexViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_institutional_user)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.navigation.institutional_user_navigation)
        // The intent must carry extras, or the !! throws. The when has no else branch, so every
        // new VeltaRexActivityMode subclass needs its own branch here.
        when (val mode = VeltaRexActivityArgs.fromBundle(intent.extras!!).mode) {
            is VeltaRexActivityMode.DktOffboarding -> {
                graph.setStartDestination(R.id.dktOffboardingFragment)
                navController.setGraph(graph, DktOffboardingFragmentArgs(mode.title, mode.description, mode.primaryButtonLabel, mode.secondaryButtonLabel).toBundle())
            }
            is VeltaRexActivityMode.B2cToDktLogin, is VeltaRexActivityMode.PublicAdministrationLogin -> {
                graph.setStartDestination(R.id.evraRixFragment)
                navController.setGraph(graph, bundleOf(EvraRixFragment.MODE to mode))
            }
        }
    }
}
