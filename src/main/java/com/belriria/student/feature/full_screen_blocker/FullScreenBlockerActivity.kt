package com.belriria.student.feature.full_screen_blocker

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import app.blocker.BlockerDependencies
import com.belriria.student.R

/**
 * Hosts a blocker screen (forced update, service unavailable) over the whole window. Its intent's
 * extras (FullScreenBlockerActivityArgs) are the start arguments of the blocker graph.
 */
class FullScreenBlockerActivity : BaseActivity() {

    override lateinit var viewModel: BlockerDependencies

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_blocker)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.setGraph(R.navigation.full_screen_blocker_navigation, intent.extras)
    }
}
