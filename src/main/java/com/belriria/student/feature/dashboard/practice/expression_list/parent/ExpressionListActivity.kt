/*
 * Hosts the expression list screen: it slides in from the right, binds the injected view model
 * into its layout, and starts a nested navigation graph seeded with the arguments this activity
 * was opened with, while finishing plays the reverse slide.
 */
package com.belriria.student.feature.dashboard.practice.expression_list.parent

import expressionlist.ExpressionListFragmentArgs
import app.dashboard.expressionlist.ExpressionListViewModel
import app.base.BaseActivity
import app.databinding.ActivityExpressionListBinding as ExpressionListActivityBinding
import app.overlay.applyBottomInsetListener
import app.overlay.setLightStatusBar
import com.belriria.student.R
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import javax.inject.Inject

class ExpressionListActivity : BaseActivity() {

    /**
     * Set by injection through the setter, and it must be assigned before onCreate, which binds it
     * into the layout.
     */
    override lateinit var viewModel: ExpressionListViewModel
        @Inject set

    private val args: ExpressionListFragmentArgs by navArgs()

    private var currentBinding: ExpressionListActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
        setLightStatusBar()
        currentBinding = DataBindingUtil.setContentView(this, R.layout.activity_expression_list)
        currentBinding!!.apply {
            setModel(viewModel)
            // Ties the binding to this activity's lifecycle, so observable values in the layout
            // refresh only while it is active.
            lifecycleOwner = this@ExpressionListActivity

            root.applyBottomInsetListener()
            // The cast throws if the fragment under that id is missing or is not a
            // NavHostFragment.
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.expressionListNavHostFragment) as NavHostFragment
            // Hands the items of this screen to the nested navigation.
            navHostFragment.navController.setGraph(
                R.navigation.expression_list_navigation, args.toBundle()
            )
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so this pair replaces the default close animation: this screen
        // slides out while the one beneath holds still.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right)
    }
}
