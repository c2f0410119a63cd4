/*
 * Runs the lesson search screen: it shows a paged list of lessons with a search field and hands
 * the user's choices to `PracticeViewModel`. `onCreate` gives the view model the practice mode
 * from the navigation arguments before any view exists. `onCreateView` inflates the data-binding
 * layout. `onViewCreated` then wires the list, the scroll listeners, the timer overlay and the
 * action stream, and puts focus in the search field. `onDestroyView` removes the scroll listener,
 * clears the adapter and drops the binding. The `!!` accesses depend on `currentBinding` being set
 * only between `onCreateView` and `onDestroyView`.
 */
package com.belriria.student.feature.dashboard.practice.search_lessons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.animation.AnimationLauncher as SuspendedAnimationRunner
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import app.databinding.PracticeSearchBinding as FragmentSearchLessonsBinding
import lesson.ui.KeyboardControl as KeyboardManager
import app.lesson3.LessonDiffCallback
import practice.lessons.PracticeItemAnimator
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList
import ui.recyclerview.bindAppBarLayout as handleAppBarLiftOnScroll
import ui.recyclerview.addLastItemListener as setupRecyclerViewDecorations
import flows.launchInViewLifecycle as launchWithViewLifecycle
import searchlessons.LearnRecyclerViewDecoration
import app.learning.factory.PracticeViewModel
import searchlessons.SearchLessonsFragmentArgs
import app.overlay.MarginInsetListener
import app.overlay.VideoScrollListener
import app.overlay.applyBottomInsetListener
import app.overlay.subscribeToShowOverlayViews
import javax.inject.Inject
import app.learning.factory.SearchLessonsAction
import app.lesson3.getLayoutResId
import app.lesson3.getViewType
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import extensions.ActivityExtensions

class SearchLessonsFragment : BaseFragment() {
    @Inject
    override lateinit var viewModel: PracticeViewModel

    @Inject
    lateinit var suspendedAnimationRunner: SuspendedAnimationRunner

    @Inject
    lateinit var keyboardManager: KeyboardManager

    /**
     * Non-null only between onCreateView and onDestroyView; every `!!` below assumes it is used
     * inside that window.
     */
    private var currentBinding: FragmentSearchLessonsBinding? = null
    /**
     * Kept so onDestroyView can detach the same instance and remove it from the RecyclerView it
     * was added to.
     */
    private var videoScrollListener: VideoScrollListener? = null

    private val args: SearchLessonsFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate rather than with the view, so the mode is already in place when
        // onViewCreated binds `listItems`.
        viewModel.setPracticeLessonType(args.mode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_lessons, container, false)
        currentBinding!!.run {
            // Binding expressions follow the view's lifecycle, not the fragment's, so they stop
            // observing when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SearchLessonsFragment.viewModel
            toolbar.applyBottomInsetListener()
            // Window insets become margins on the root, while the toolbar gets its own
            // bottom-inset handling on the line above.
            ViewCompat.setOnApplyWindowInsetsListener(root, MarginInsetListener)
        }
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        videoScrollListener?.let {
            it.detach()
            // The listener is detached and unregistered while the binding still exists, because
            // the binding is nulled two lines later.
            currentBinding!!.recyclerView.removeOnScrollListener(it)
            videoScrollListener = null
        }
        // Clearing the adapter lets the list's adapter and view holders go with the destroyed view
        // hierarchy.
        currentBinding!!.recyclerView.adapter = null
        currentBinding = null
        // super is called last, so the cleanup above runs while the view is still there.
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar arrow pops the navigation stack, unlike the Back action, which finishes the
        // whole activity.
        currentBinding!!.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // Every action the view model emits is handled by handleSearchAction, for as long as the
        // view lifecycle lasts.
        launchWithViewLifecycle {
            viewModel.actions.collect { action ->
                handleSearchAction(action)
            }
        }

        val recyclerView = currentBinding!!.recyclerView
        // The diff callback, the click handler and the layout chooser go in one AdapterConfig;
        // each item's view type is mapped to a layout resource, and collection runs in the view's
        // lifecycleScope.
        recyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.listItems,
            AdapterConfig(
                LessonDiffCallback,
                { item -> viewModel.onItemClicked(item) },
                { item -> getLayoutResId(item.getViewType()) }
            )
        )

        recyclerView.itemAnimator = PracticeItemAnimator()
        // `also` registers the new listener and stores that same instance for removal in
        // onDestroyView.
        videoScrollListener = VideoScrollListener().also(recyclerView::addOnScrollListener)

        // The trailing lambda, given to the imported addLastItemListener, asks the view model to
        // load the next page of results.
        recyclerView.setupRecyclerViewDecorations(
            viewLifecycleOwner,
            LearnRecyclerViewDecoration(this)
        ) { viewModel.loadNextPageIfResults() }

        recyclerView.handleAppBarLiftOnScroll(viewLifecycleOwner, currentBinding!!.appbar)

        // The timer view is shown or hidden from `timerVisibility`, with the injected animation
        // launcher running the transition.
        subscribeToShowOverlayViews(
            viewModel.timerVisibility,
            currentBinding!!.timerView.root,
            suspendedAnimationRunner
        )

        currentBinding!!.searchInput.apply {
            // Focus is requested before the keyboard is shown, so the keyboard opens for the
            // search input.
            requestFocus()
            keyboardManager.showKeyboard(this)
        }
    }

    /** Back leaves the search; a lesson opens, or the sales screen when it is locked; help (the timer) opens the shop. */
    private fun handleSearchAction(action: SearchLessonsAction) {
        // Back finishes the hosting activity instead of navigating up. When that activity is
        // SearchLessonsActivity, its finish override plays the fade-out. The two shop branches
        // differ only in the start destination they pass.
        when (action) {
            SearchLessonsAction.Back -> requireActivity().finish()
            SearchLessonsAction.Help -> ActivityExtensions.openShop(requireActivity(), ShopActivityStartDestination.Shop)
            is SearchLessonsAction.OpenSales -> ActivityExtensions.openShop(requireActivity(), ShopActivityStartDestination.Sales(action.salesMode))
            is SearchLessonsAction.OpenLesson -> ActivityExtensions.startLesson(requireActivity(), action.lessonArguments)
        }
    }
}
