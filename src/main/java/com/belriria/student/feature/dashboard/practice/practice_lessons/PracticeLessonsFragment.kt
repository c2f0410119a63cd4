/*
 * Lists the lesson items of a practice level from the injected view model and forwards taps to
 * onItemClicked. The navigation argument type goes to openLessonSearch once in onCreate, while
 * onStart and onStop are passed straight through to the view model. Once the view is created, it
 * starts the action and overlay subscriptions, binds the list and attaches a video scroll
 * listener. onDestroyView detaches and removes that listener before the binding is cleared.
 */
package com.belriria.student.feature.dashboard.practice.practice_lessons

import androidx.recyclerview.widget.LinearLayoutManager
import app.lesson3.getViewType
import app.lesson3.getLayoutResId
import app.overlay.VideoScrollListener
import practice.lessons.PracticeFragmentCallbacks
import androidx.recyclerview.widget.RecyclerView
import practice.lessons.PracticeItemAnimator
import practice.lessons.PracticeLessonsView
import practice.lessons.subscribeToActions
import practice.lessons.subscribeToCanShowOverlays
import practice.lessons.PracticeLessonsFragmentArgs
import ui.recyclerview.AdapterConfig
import ui.recyclerview.addLastItemListener
import ui.recyclerview.bindList
import app.lesson3.LessonDiffCallback
import bindings.PracticeLessonsBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import flows.launchInViewLifecycle as flowObserver
import lifecycleflow.overlayFlowObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import javax.inject.Inject

class PracticeLessonsFragment : BaseFragment() {

    override lateinit var viewModel: PracticeLessonsView
        @Inject set

    private val args: PracticeLessonsFragmentArgs by navArgs()

    private var currentBinding: PracticeLessonsBinding? = null

    /**
     * Held in a field so onDestroyView can detach and unregister the same instance it added.
     */
    private var videoScrollListener: VideoScrollListener? = null

    val requireBinding get() = currentBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than with the view, so recreating only the view does not repeat
        // the call.
        viewModel.openLessonSearch(args.type)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        currentBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_practice_lessons, container, false
        )
        currentBinding!!.apply {
            lifecycleOwner = viewLifecycleOwner
            setModel(viewModel)
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        videoScrollListener?.apply {
            detach()
            // The binding is still valid here, because currentBinding is cleared only after this
            // block.
            requireBinding.listView.removeOnScrollListener(this)
            videoScrollListener = null
        }
        requireBinding.listView.adapter = null
        currentBinding = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        flowObserver { subscribeToActions(this) }
        overlayFlowObserver { subscribeToCanShowOverlays(this) }

        with(requireBinding) {
            listView.run {
                bindList(
                    viewLifecycleOwner.lifecycleScope, viewModel.levelContentItems, AdapterConfig(
                        LessonDiffCallback,
                        { viewModel.onItemClicked(it) },
                        { getLayoutResId(it.getViewType()) }
                    )
                )
                itemAnimator = PracticeItemAnimator()

                videoScrollListener = VideoScrollListener()
                // The !! cannot fail, because the field was assigned just above on the same
                // thread.
                addOnScrollListener(videoScrollListener!!)
                // Passes reportListHeightFilled as a function reference, together with a
                // PracticeFragmentCallbacks built from 0 and this fragment.
                addLastItemListener(
                    viewLifecycleOwner,
                    PracticeFragmentCallbacks(0, this@PracticeLessonsFragment),
                    ::reportListHeightFilled
                )
            }
        }
    }

    /**
     * Tells the view model whether the rows fill the list (setLoadingVisible, a scrambled name): the scroll range beyond the height
     * minus the last visible row. Example: range 1200, height 1000, row 300 gives 1200 > 700.
     */
    private fun reportListHeightFilled(list: RecyclerView) {
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager throws ClassCastException.
        val layoutManager = list.layoutManager as LinearLayoutManager
        val lastRow = list.findViewHolderForAdapterPosition(layoutManager.findLastVisibleItemPosition())
        // If no holder is found for that position, for example when the list is empty and the
        // position is -1, the row counts as 0 and the range is compared with the full height:
        // range 800 and height 1000 give 800 > 1000, which is false.
        val lastRowHeight = lastRow?.itemView?.measuredHeight ?: 0
        viewModel.setLoadingVisible(list.computeVerticalScrollRange() > list.measuredHeight - lastRowHeight)
    }
}
