/*
 * Hosts the learning screen: a list of level content bound to the view model's levelContentItems,
 * a section tab strip, lazily built tooltips and a parent gate dialog. The view binding exists
 * only between onCreateView and onDestroyView. Scrolling feeds the view model in two ways:
 * onContentScrolled reports visible positions for progress at once, while nonzero vertical scrolls
 * go through a 500 ms debounce before a widened range of lessons is requested. An automatic scroll
 * starts with onAutomaticScrollStarted and ends with onAutomaticScrollFinished when the list goes
 * idle. Back presses reach a callback that starts disabled and forwards to onFabClicked.
 */
package com.belriria.student.feature.dashboard.learn

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimationActions
import app.animation.AnimationLauncher
import com.google.android.material.tabs.TabLayout
import com.skydoves.balloon.Balloon
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import app.dashboard.DashboardViewModel
import app.databinding.LearnFragmentBinding
import app.deeplink.DeeplinkActionObserver
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import app.dashboard.learn.ChatbotStateProvider
import app.dashboard.learn.EmptyResultProvider
import app.dashboard.learn.IdleStateProvider
import app.lesson3.getLayoutResId
import app.lesson3.getViewType
import app.dashboard.learn.LearnRecyclerAction
import app.dashboard.learn.LearnSectionsSubscription
import app.dashboard.learn.StartupActionsSubscription
import app.dashboard.learn.applyFont
import app.dashboard.learn.LearnView
import app.dashboard.learn.LoadingStateProvider
import app.dashboard.learn.ScrollAlignment
import app.dashboard.learn.SectionIndicator
import app.dashboard.learn.LearnItemClickListener as TabClickListener
import lessonitems.NextLessonTooltipProvider
import app.lesson3.LessonDiffCallback
import app.overlay.VideoScrollListener
import app.overlay.subscribeToShowOverlayViews
import practice.PracticeTabTooltipProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.addScrollListener
import ui.recyclerview.bindList
import scroll.CenterSmoothScroller
import scroll.SmoothScrollHelper
import scroll.TopSmoothScroller
import tooltip.lazyTooltip
import flows.launchInViewLifecycle as launchInView

class LearnFragment : BaseFragment() {

    /**
     * Kept so onDestroyView can detach it and remove it from the list; null while no view exists.
     */
    private var videoScrollListener: VideoScrollListener? = null

    override lateinit var viewModel: LearnView

    lateinit var dashboardViewModel: DashboardViewModel

    @Inject
    lateinit var animationActions: AnimationActions
    @Inject
    lateinit var suspendedAnimationRunner: AnimationLauncher
    @Inject
    lateinit var deeplinkActionObserver: DeeplinkActionObserver

    val homeLevelTooltip: Balloon by lazyTooltip(EmptyResultProvider())

    val homeStreakTooltip: Balloon by lazyTooltip(ChatbotStateProvider(0))

    val homeSectionIndicatorsTooltip: Balloon by lazyTooltip(LoadingStateProvider())

    val homeNextLessonContinueTooltip: Balloon by lazyTooltip(NextLessonTooltipProvider(1))

    val homeStarsTooltip: Balloon by lazyTooltip(IdleStateProvider())

    val homePracticeTabTooltip: Balloon by lazyTooltip(PracticeTabTooltipProvider(1))

    private var currentBinding: LearnFragmentBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: LearnFragmentBinding get() = currentBinding!!
    /**
     * The one-slot buffer lets tryEmit succeed from the scroll callback without suspending;
     * emissions beyond it are dropped, which is harmless because the debounce only needs a signal.
     */
    private val scrollEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Created disabled, so back presses pass through it until something enables it.
     */
    val scrollBackCallback = ScrollBackCallback()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, scrollBackCallback)
        // Any result under this key triggers the update, whatever its bundle holds.
        setFragmentResultListener("selected_level_request_key") { _, _ -> viewModel.onLanguageLevelUpdated() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LearnFragmentBinding.inflate(inflater, container, false).also {
        // Stored first because the binding getter on the next lines reads this field.
        currentBinding = it
        // Using the view's lifecycle stops data-binding updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
    }.root

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs before currentBinding is cleared, because it reads the list through binding.
        videoScrollListener?.let {
            it.detach()
            binding.contentList.removeOnScrollListener(it)
            videoScrollListener = null
        }

        // Dropping the adapter before clearing the binding means the list stops referring to it
        // along with the destroyed view.
        binding.contentList.adapter = null
        currentBinding = null
    }

    override fun onPause() {
        // The view model is told before the super call; in onResume it is told after.
        viewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Refreshes the requested lesson range for the current position without waiting for a
        // scroll.
        updateVisibleItems()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInView { collectLearnActions(this@LearnFragment) }
        launchInView { StartupActionsSubscription() }
        launchInView { collectEngagementActions(this@LearnFragment) }
        deeplinkActionObserver.observe(viewLifecycleOwner, viewModel::postDeeplinkAction)
        launchInView { LearnSectionsSubscription() }

        // Timer visibility controls an overlay on the settings row, animated through
        // suspendedAnimationRunner.
        subscribeToShowOverlayViews(
            viewModel.timerVisibility,
            binding.settingsRow.root,
            suspendedAnimationRunner
        )

        // Items are diffed with LessonDiffCallback, openLesson is passed as the item callback, and
        // each item's layout comes from its view type.
        binding.contentList.bindList(
            viewLifecycleOwner.lifecycleScope, viewModel.levelContentItems, AdapterConfig(
                LessonDiffCallback,
                viewModel::openLesson,
                { getLayoutResId(it.getViewType()) }
            ), true,
            object : LinearLayoutManager(activity) {

                // Called after every layout pass. Empty lists give -1 and a single item gives 0,
                // so the view model hears only once positions 0 and 1 are both laid out.
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    super.onLayoutCompleted(state)

                    val lastCompletedItem = findLastVisibleItemPosition()
                    if (lastCompletedItem > 0) {
                        viewModel.onLevelContentLaidOut()
                    }
                }
            }
        )

        // Kept in a field so onDestroyView can remove this same instance.
        val listener = VideoScrollListener()
        binding.contentList.addOnScrollListener(listener)
        videoScrollListener = listener

        // An idle state ends any automatic scroll in the view model, including one ended by the
        // user's touch.
        binding.contentList.addScrollListener(
            viewLifecycleOwner, { _, state -> if (state == RecyclerView.SCROLL_STATE_IDLE) viewModel.onAutomaticScrollFinished() },
            LearnRecyclerAction(this)
        )

        launchInView {
            // A burst of scrolls yields one update 500 ms after the last; collectLatest cancels an
            // update still running when a newer one arrives.
            scrollEvents.debounce(500L).collectLatest {
                updateVisibleItems()
            }
        }

        binding.progressValue.applyFont(R.font.orbit)
        binding.streakTicker.applyFont(R.font.iris_black_font)
        binding.progressTicker.applyFont(R.font.iris_black_font)
    }

    /**
     * A zero dy does not trigger a lesson load, but progress is still reported. The cast throws if
     * the list is not using a LinearLayoutManager.
     */
    fun onContentScrolled(recyclerView: RecyclerView, dy: Int) {
        if (dy != 0) {
            scrollEvents.tryEmit(Unit)
        }
        val manager = recyclerView.layoutManager as LinearLayoutManager
        viewModel.updateProgress(
            manager.findFirstVisibleItemPosition(),
            manager.findLastVisibleItemPosition(),
            manager.findFirstCompletelyVisibleItemPosition()
        )
    }

    /**
     * Rebuilds every tab from scratch. An empty list leaves the strip empty and skips both the tab
     * scroll and the edge margins, since no first tab would exist.
     */
    fun setupTabs(tabLayout: TabLayout, sections: List<SectionIndicator>) {
        tabLayout.removeAllTabs()
        if (sections.isEmpty()) {
            return
        }
        sections.forEachIndexed { index, section ->
            val tab = tabLayout.newTab()
            // The tab's own view gets the listener, carrying the tab's index.
            tab.view.setOnClickListener(TabClickListener(this, index))
            tab.setText(section.text)
            tabLayout.addTab(tab)
        }
        // Called only after all tabs are added, so the selected tab exists.
        viewModel.scrollToSelectedTab()

        // Indent the first and the last tab from the edges of the strip
        val edgeMargin = tabLayout.resources.getDimension(R.dimen.learn_tab_edge_margin).toInt()
        // The TabLayout's first child holds the tab views in a horizontal LinearLayout. With one
        // section, the first and last tab are the same view and get both margins.
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup
        val firstTab = tabStrip.getChildAt(0)
        val firstParams = firstTab.layoutParams as LinearLayout.LayoutParams
        firstParams.marginStart = edgeMargin
        firstTab.layoutParams = firstParams
        tabLayout.requestLayout()
        val lastTab = tabStrip.getChildAt(tabStrip.childCount - 1)
        val lastParams = lastTab.layoutParams as LinearLayout.LayoutParams
        lastParams.marginEnd = edgeMargin
        lastTab.layoutParams = lastParams
        tabLayout.requestLayout()
    }

    /**
     * The listener is registered before the dialog is shown so its result is not missed, and is
     * scoped to the view lifecycle. A null instructionResId is passed into the bundle unchanged.
     */
    fun showBravoFen(instructionResId: Int?, onSuccess: () -> Unit) {
        childFragmentManager.setFragmentResultListener(
            "parent_gate_request_key",
            viewLifecycleOwner,
            // The gate answers a cancel too; only a passed gate goes on.
            { _, bundle -> if (bundle.getString("parent_gate_result_key") == "parent_gate_success") onSuccess() }
        )
        val dialog = BravoFenDialogFragment()
        dialog.arguments = bundleOf("instruction_resource_id" to instructionResId)
        dialog.show(childFragmentManager, "BravoFenDialogFragment")
    }

    fun scrollLevelContentToIndex(index: Int, alignment: ScrollAlignment) {
        // Marked before the smooth scroll starts, so the idle state that ends it can close it in
        // the view model.
        viewModel.onAutomaticScrollStarted()
        val list = binding.contentList
        when (alignment) {
            ScrollAlignment.TOP ->
                SmoothScrollHelper.smoothScrollTo(list, TopSmoothScroller(list.context), index)
            ScrollAlignment.CENTER ->
                SmoothScrollHelper.smoothScrollTo(list, CenterSmoothScroller(list.context), index)
        }
    }

    /**
     * For example, with positions 3 to 7 visible and 12 items, from = max(-7, 0) = 0 and to =
     * min(17, 11) = 11. An empty list gives from 0 and to -1. Nothing is requested unless the
     * fragment is resumed.
     */
    fun updateVisibleItems() {
        val manager = binding.contentList.layoutManager as? LinearLayoutManager
        if (manager != null) {
            // Report the visible range widened by 10 items on each side
            val from = (manager.findFirstVisibleItemPosition() - 10).coerceAtLeast(0)
            val to = (manager.findLastVisibleItemPosition() + 10).coerceAtMost(manager.itemCount - 1)
            if (isResumed) {
                viewModel.loadVisibleLessons(from, to)
            }
        }
    }

    /**
     * handleOnBackPressed runs only while the callback is enabled.
     */
    inner class ScrollBackCallback : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.onFabClicked()
        }
    }
}
