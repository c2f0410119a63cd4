package com.belriria.student.feature.dashboard.practice.search_lessons.parent

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.base.BaseActivity
import com.belriria.student.R
import databinding.ActivitySearchLessonsBinding
import host.HeaderModel
import host.SearchLessonsActivityArgs
import searchlessons.SearchLessonsFragmentArgs
import ui.overrideTransition
import javax.inject.Inject

class SearchLessonsActivity : BaseActivity<HeaderModel, ActivitySearchLessonsBinding>() {

    @Inject
    override lateinit var viewModel: HeaderModel
    private var currentBinding: ActivitySearchLessonsBinding? = null

    private val args: SearchLessonsActivityArgs by navArgs()

    override fun finish() {
        super.finish()
        // Applied after super.finish() so the closing animation runs on every call to finish.
        overrideTransition(2130772061, 2130772054)
    }

    /**
     * The nav graph is set in code so its start destination receives this activity's mode as
     * SearchLessonsFragmentArgs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before the content view is set, as the entry animation for this activity.
        overrideTransition(2130772060, 2130772054)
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
