/*
 * Hosts the lesson search navigation graph. The graph is set at runtime on the NavHostFragment in
 * `container_fragment`, so the start destination receives SearchLessonsFragmentArgs built from
 * this activity's own `mode` argument. The activity fades in when created and fades out when
 * finished.
 */
package com.belriria.student.feature.dashboard.practice.search_lessons.parent

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.base.BaseActivity
import com.belriria.student.R
import app.databinding.ActivitySearchLessonsBinding
import app.learning.factory.PracticeViewModel
import host.SearchLessonsActivityArgs
import searchlessons.SearchLessonsFragmentArgs
import javax.inject.Inject

class SearchLessonsActivity : BaseActivity() {

    @Inject
    override lateinit var viewModel: PracticeViewModel
    private var currentBinding: ActivitySearchLessonsBinding? = null

    private val args: SearchLessonsActivityArgs by navArgs()

    override fun finish() {
        super.finish()
        // Runs after super.finish: this activity fades out while the screen underneath holds
        // still.
        overridePendingTransition(R.anim.hold, R.anim.fade_out_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The entry mirrors finish: this activity fades in over a held screen.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.hold)
        // setContentView here must inflate a layout with a NavHostFragment at
        // `container_fragment`, or the cast below throws ClassCastException.
        currentBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_lessons)
        currentBinding!!.run {
            viewModel = this@SearchLessonsActivity.viewModel
            lifecycleOwner = this@SearchLessonsActivity
        }
        (supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController.setGraph(
            R.navigation.search_lessons_nav,
            SearchLessonsFragmentArgs(args.mode).toBundle()
        )
    }
}
