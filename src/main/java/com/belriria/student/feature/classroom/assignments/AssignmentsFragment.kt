/*
 * Shows a class's assignments as a RecyclerView list driven by an injected AssignmentsViewModel.
 * The view model is initialized from the navigation arguments in onCreate and reset on every
 * onStart, while the view binding exists only between onCreateView and onDestroyView. Once the
 * view is laid out, the list is bound to the view model's items and clicks go back to the view
 * model. The view model's actions are turned into lesson or shop navigation, its overlay flag is
 * passed to the ClassroomViewModel, and scroll position is reported so it can react when the
 * bottom or last item is reached.
 */
package com.belriria.student.feature.classroom.assignments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import app.lesson.AssignmentsArgs
import app.lesson.AssignmentsViewModel
import app.classroom.presentation.ClassroomViewModel
import app.classroom.assignment.AssignmentItem
import app.databinding.RecyclerViewBinding
import flows.launchInViewLifecycle as launchOnViewLifecycle
import ui.recyclerview.AdapterConfig
import ui.recyclerview.addLastItemListener
import ui.recyclerview.bindList
import app.overlay.VideoScrollListener
import com.belriria.student.architecture.base.BaseFragment
import javax.inject.Inject
import app.lesson.LessonAction
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import extensions.ActivityExtensions

class AssignmentsFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: AssignmentsViewModel
    private val args: AssignmentsArgs by navArgs()

    @Inject
    lateinit var navigator2: ClassroomViewModel
    private var videoScrollListener: VideoScrollListener? = null

    private var _binding: RecyclerViewBinding? = null
    private val diffCallback = AssignmentsDiffCallback()

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that span.
     */
    val binding: RecyclerViewBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initialize(args.kind, args.uuid, args.title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerViewBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every step here reads binding, so they must all run before _binding is nulled; after
        // that any access would throw.
        videoScrollListener?.detach()
        videoScrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        videoScrollListener = null
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted to the view's queue, so the list is set up after the current pass rather than
        // inside onViewCreated.
        binding.recyclerView.post {
            setupRecyclerView()
        }

        launchOnViewLifecycle {
            viewModel.actions.collect(::onAction)
        }

        launchOnViewLifecycle {
            // The class's screen shows its timer only while the tab on screen allows it.
            viewModel.canShowOverlayViews.collect { navigator2.setOverlayVisible(it == true) }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.assignmentItems,
            AdapterConfig(
                diffCallback,
                { viewModel.onItemClicked(it) },
                ::layoutOf
            )
        )

        VideoScrollListener().apply {
            binding.recyclerView.addOnScrollListener(this)
            videoScrollListener = this
        }
        // !canScrollVertically(1) is true when the list cannot move further down, so a list
        // shorter than the screen counts as scrolled to the bottom at once.
        binding.recyclerView.addLastItemListener(
            viewLifecycleOwner,
            { list, _, _ -> viewModel.setScrolledToBottom(!list.canScrollVertically(1)) },
            { viewModel.markLastItemReached() }
        )
    }

    /**
     * The returned layout id is also the item's view type, so a lesson item still loading shares
     * the plain Loading item's layout.
     */
    private fun layoutOf(item: AssignmentItem): Int = when (item) {
        is AssignmentItem.HeaderItem -> R.layout.item_assignment_group_header
        is AssignmentItem.AssignmentLessonItem -> if (item.isLoading) R.layout.item_lesson_loading else R.layout.item_lesson
        AssignmentItem.Empty -> R.layout.item_assignment_empty
        AssignmentItem.Loading -> R.layout.item_lesson_loading
    }

    /** A lesson opens in the lesson screen (for its assignment), a locked one leads to the sales screen. */
    private fun onAction(action: LessonAction) {
        when (action) {
            is LessonAction.OpenLesson -> ActivityExtensions.startLesson(
                requireActivity(),
                LessonArguments(lessonId = action.lesson.id, lessonType = action.lesson.type, assignmentId = action.assignmentId)
            )
            is LessonAction.ShowSales -> ActivityExtensions.openShop(requireActivity(), ShopActivityStartDestination.Sales(action.salesMode))
            // These actions need no navigation; the when still lists them so every LessonAction
            // case is covered.
            LessonAction.Hidden, LessonAction.Reset -> Unit
        }
    }

    /**
     * Drives list updates: areItemsTheSame pairs old and new rows, and areContentsTheSame decides
     * whether a paired row is rebound.
     */
    class AssignmentsDiffCallback : DiffUtil.ItemCallback<AssignmentItem>() {

        // Only items of the same known kind are compared by value.
        override fun areContentsTheSame(oldItem: AssignmentItem, newItem: AssignmentItem): Boolean {
            if (oldItem.javaClass == newItem.javaClass) {
                if (oldItem is AssignmentItem.AssignmentLessonItem && newItem is AssignmentItem.AssignmentLessonItem) {
                    return oldItem == newItem
                }
                if (oldItem is AssignmentItem.HeaderItem && newItem is AssignmentItem.HeaderItem) {
                    return oldItem == newItem
                }
                // Items of any other shared class, such as Empty or Loading, count as unchanged
                // only when they are the same instance; two references to Empty give true.
                if (oldItem === newItem) {
                    return oldItem == newItem
                }
            }
            return false
        }

        /**
         * Both id and concrete class must match, so a header and a lesson that share an id are
         * never paired as the same row.
         */
        override fun areItemsTheSame(oldItem: AssignmentItem, newItem: AssignmentItem): Boolean =
            oldItem.id == newItem.id && oldItem.javaClass == newItem.javaClass
    }
}
