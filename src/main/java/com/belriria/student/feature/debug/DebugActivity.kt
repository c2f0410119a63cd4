package com.belriria.student.feature.debug

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import app.component.AppComponent
import app.databinding.StateItemBinding
import com.belriria.student.R

/**
 * The testers' debug screen: hosts the debug graph (debug home, then the debug lesson list or the
 * timer gift).
 */
class DebugActivity : BaseActivity() {

    override lateinit var viewModel: AppComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<StateItemBinding>(this, R.layout.activity_debug)
        binding.lifecycleOwner = this
        binding.setValue(viewModel)
        // The graph's host goes into the layout's container once; after a restore it is there.
        if (savedInstanceState == null) {
            val navHost = NavHostFragment.create(R.navigation.debug_navigation)
            supportFragmentManager.beginTransaction()
                .replace(R.id.activity_debug_1, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commitNow()
        }
    }
}
