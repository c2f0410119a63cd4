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
import animation.SuspendedAnimationRunner
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import databinding.FragmentSearchLessonsBinding
import keyboard.KeyboardManager
import app.lesson3.LessonDiffCallback
import practice.lessons.PracticeItemAnimator
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList
import recycler.handleAppBarLiftOnScroll
import recycler.setupRecyclerViewDecorations
import scope.launchWithViewLifecycle
import searchlessons.LearnRecyclerViewDecoration
import app.learning.factory.PracticeViewModel
import searchlessons.SearchLessonsFragmentArgs
import app.overlay.MarginInsetListener
import app.overlay.VideoScrollListener
import ui.applyBottomInsetListener
import app.overlay.subscribeToShowOverlayViews
import javax.inject.Inject

class SearchLessonsFragment : BaseFragment<PracticeViewModel, FragmentSearchLessonsBinding>() {
    @Inject
    override lateinit var viewModel: PracticeViewModel

    @Inject
    lateinit var suspendedAnimationRunner: SuspendedAnimationRunner

    @Inject
    lateinit var keyboardManager: KeyboardManager

    private var currentBinding: FragmentSearchLessonsBinding? = null
    private var videoScrollListener: VideoScrollListener? = null

    private val args: SearchLessonsFragmentArgs by navArgs()

    /**
     * The mode from the navigation arguments is set in onCreate, so it reaches the view model once
     * per fragment instance, before any view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setMode(args.mode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_lessons, container, false)
        currentBinding!!.run {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SearchLessonsFragment.viewModel
            toolbar.applyBottomInsetListener()
            ViewCompat.setOnApplyWindowInsetsListener(root, MarginInsetListener)
        }
        return currentBinding!!.root
    }

    /**
     * Teardown must run while currentBinding is still set: the scroll listener is detached and
     * removed, and the adapter cleared, before the binding is dropped.
     */
    override fun onDestroyView() {
        videoScrollListener?.let {
            it.detach()
            currentBinding!!.recyclerView.removeOnScrollListener(it)
            videoScrollListener = null
        }
        // Clearing the adapter lets the RecyclerView release it, so the adapter stops holding onto
        // this view hierarchy.
        currentBinding!!.recyclerView.adapter = null
        currentBinding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onViewStarted()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentBinding!!.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // Tied to the view lifecycle, so actions are handled only while a view exists.
        launchWithViewLifecycle {
            viewModel.subscribeFragment { action ->
                action.handleLearnAction(this@SearchLessonsFragment)
            }
        }

        val recyclerView = currentBinding!!.recyclerView
        recyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.lessonItems,
            AdapterConfig(
                LessonDiffCallback,
                { item -> viewModel.onItemClicked(item) },
                { item -> item.id }
            )
        )

        recyclerView.itemAnimator = PracticeItemAnimator()
        // Kept in a field so onDestroyView can detach and remove this same instance.
        videoScrollListener = VideoScrollListener().also(recyclerView::addOnScrollListener)

        recyclerView.setupRecyclerViewDecorations(
            viewLifecycleOwner,
            LearnRecyclerViewDecoration(this)
        ) { viewModel.onScrolledToEnd() }

        recyclerView.handleAppBarLiftOnScroll(viewLifecycleOwner, currentBinding!!.appbar)

        subscribeToShowOverlayViews(
            viewModel.showReviewButtonStateFlow,
            currentBinding!!.reviewButtonWrapper.root,
            suspendedAnimationRunner
        )

        // Focus is requested first so the keyboard opens for the text field as soon as the screen
        // appears.
        currentBinding!!.textInput.apply {
            requestFocus()
            keyboardManager.showKeyboard(this)
        }
    }
}
