/*
 * Shows the practice pages as tabs over a pager and passes fragment results to the right receiver.
 * In onCreate, a level pick from the parent manager goes to the lessons page now on screen, and an
 * overlay flag from any child page goes to viewModel.setLoading. After the view exists, setupPages
 * builds the pages and joins them to the pager and the tab strip. onDestroyView undoes that before
 * dropping the binding, which stays non-null only between onCreateView and onDestroyView.
 */
package com.belriria.student.feature.dashboard.practice

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.animation.AnimationLauncher
import flows.launchInViewLifecycle as observe
import com.google.android.material.tabs.TabLayoutMediator
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.model.user.LevelNameDetails
import app.dashboard.DashboardViewModel
import app.databinding.ViewPagerTabsBinding
import app.overlay.subscribeToShowOverlayViews
import practice.PracticeBundleApi33
import app.dashboard.practice.PracticePage
import app.dashboard.practice.PracticeSubscribeContinuation
import app.dashboard.practice.PracticePagerFragmentFactory
import app.dashboard.practice.PracticeView
import app.tasks.TabTitleBinder
import kotlinx.coroutines.flow.collect

class PracticeFragment : BaseFragment() {

    lateinit var practicePagerFragmentFactory: PracticePagerFragmentFactory

    private var currentBinding: ViewPagerTabsBinding? = null

    override lateinit var viewModel: PracticeView
    private var mediator: TabLayoutMediator? = null
    private var adapter: PagesAdapter? = null

    lateinit var pageFactory: DashboardViewModel

    lateinit var suspendedAnimationRunner: AnimationLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is tied to this fragment's lifecycle, so results come only while it is at
        // least started.
        setFragmentResultListener("selected_level_name_details_request_key") { _, bundle ->
            val levelNameDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed read in PracticeBundleApi33 is used. Older versions use
                // the deprecated untyped getParcelable, and the safe cast gives null for any other
                // type.
                PracticeBundleApi33.read(bundle) as LevelNameDetails?
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("selected_level_name_details_bundle_key") as? LevelNameDetails
            }

            // A missing or mistyped value is ignored.
            levelNameDetails?.let { nameDetails ->
                // FragmentStateAdapter tags its fragments with "f" followed by the item id
                val fragment = childFragmentManager.findFragmentByTag("f" + currentBinding!!.viewPager.currentItem) as? PracticeLessonsFragment
                fragment?.viewModel?.openRendaTo(nameDetails)
            }
        }
        // Registered on childFragmentManager, so it hears only results set by the pager's pages.
        childFragmentManager.setFragmentResultListener("CAN_SHOW_OVERLAY_REQUEST_KEY", this) { _, bundle ->
            val canShowOverlay = bundle.getBoolean("CAN_SHOW_OVERLAY_BUNDLE_KEY")
            viewModel.setLoading(canShowOverlay)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_practice, container, false)
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        currentBinding!!.viewModel = viewModel
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is detached before the adapter is cleared, so its listeners leave the pager
        // and adapter first.
        mediator?.detach()
        mediator = null
        adapter = null
        currentBinding!!.viewPager.adapter = null
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe { setupPages() }
        // The ticks are collected and their values dropped; only running the flow matters here.
        observe { viewModel.ticks().collect() }
        observe(PracticeSubscribeContinuation(this))
        subscribeToShowOverlayViews(viewModel.timerVisibility, currentBinding!!.includedBinding.root, suspendedAnimationRunner)
    }

    private suspend fun setupPages() {
        // createPages can suspend, so the pager gets no adapter until the pages exist.
        val pages = practicePagerFragmentFactory.createPages()
        adapter = PagesAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, pages)

        currentBinding!!.viewPager.adapter = adapter
        // The same pages list feeds the tab titles, so tab n is titled for the page at pager
        // position n.
        mediator = TabLayoutMediator(currentBinding!!.tabLayout,currentBinding!!.viewPager, TabTitleBinder(this, pages))
        mediator!!.attach()
    }

    /**
     * Positions map one-to-one onto pages: item count is the list size, and position n returns the
     * fragment stored in pages[n].
     */
    class PagesAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val pages: List<PracticePage>) : FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount() = pages.count()
        override fun createFragment(position: Int) = pages[position].fragment

    }
}
