/*
 * Shows the classroom list in a data-bound layout. The view model's rows reach the RecyclerView
 * through bindList, and its actions are collected while the view lives. ClassroomClassSelected
 * starts ClassroomActivity with the class in its extras, and BackClicked goes through the back
 * dispatcher. Taps are split by row type: the join row navigates directly, class rows go to the
 * view model, and loading rows do nothing.
 */
package com.belriria.student.feature.classroom.class_list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.assignment.status.ClassroomJoinAction
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import app.classroom.presentation.ClassroomActivityArgs
import app.databinding.FragmentClassroomClassListBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.classroom.join.ClassroomJoinParams
import flows.launchInViewLifecycle as observe
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList

/**
 * The dashboard's Classroom tab: the join row, then the student's classes with their due
 * assignments. A class opens the classroom screen; the join row opens the join screen.
 */
class ClassroomClassListFragment : BaseFragment() {

    /**
     * This must be assigned before onCreateView runs, or the binding setup there throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: ClassroomClassListViewModel

    private var currentBinding: FragmentClassroomClassListBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws
     * NullPointerException.
     */
    val binding: FragmentClassroomClassListBinding get() = currentBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_classroom_class_list, container, false)
        // Ties the layout's observed data to the view's lifecycle, so updates stop when the view
        // is destroyed even if the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached while binding still resolves. After currentBinding is nulled on
        // the next line, the getter would throw.
        binding.classList.adapter = null
        currentBinding = null
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so returning to the tab from ClassroomActivity calls the
        // view model again.
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe {
            viewModel.actions.collect { action ->
                when (action) {
                    is ClassroomClassListAction.ClassroomClassSelected -> {
                        // The same activity serves both as the Intent's context and as the
                        // starter. ClassroomActivityArgs turns the selected class into the extras
                        // bundle.
                        val activity = requireActivity()
                        activity.startActivity(
                            Intent(activity, ClassroomActivity::class.java)
                                .putExtras(ClassroomActivityArgs(action.classroom).toBundle())
                        )
                    }
                    // Going through the dispatcher lets any registered back callbacks run before
                    // the default back behaviour.
                    ClassroomClassListAction.BackClicked -> requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        // Uses the view's lifecycle scope, so list collection ends with the view and cannot touch
        // a destroyed binding.
        binding.classList.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.classroomClassListItems,
            AdapterConfig(ClassroomListItemDiff, ::onItemClicked, ::layoutOf)
        )
    }

    private fun onItemClicked(item: ClassroomListItem) {
        when (item) {
            // The join row navigates without involving the view model, and opens the join screen
            // with default ClassroomJoinParams.
            ClassroomListItem.AddClassroom -> findNavController().navigate(ClassroomJoinAction(ClassroomJoinParams()))
            is ClassroomListItem.ClassroomListItemClass -> viewModel.onClassItemClicked(item)
            is ClassroomListItem.Loading -> Unit
        }
    }

    /**
     * The when covers every row type without else, so a new row type must be given a layout here.
     */
    private fun layoutOf(item: ClassroomListItem): Int = when (item) {
        ClassroomListItem.AddClassroom -> R.layout.item_classroom_join_button
        is ClassroomListItem.Loading -> R.layout.item_classroom_class_shimmer
        is ClassroomListItem.ClassroomListItemClass -> R.layout.item_classroom_class
    }

    private object ClassroomListItemDiff : DiffUtil.ItemCallback<ClassroomListItem>() {
        /**
         * Class rows count as the same row when their ids match. For example, id "a" renamed from
         * "X" to "Y" is the same row with changed contents, so it is redrawn in place. Other rows
         * fall back to full equality, which for Loading means equal ids.
         */
        override fun areItemsTheSame(oldItem: ClassroomListItem, newItem: ClassroomListItem): Boolean = when {
            oldItem is ClassroomListItem.ClassroomListItemClass && newItem is ClassroomListItem.ClassroomListItemClass -> oldItem.id == newItem.id
            else -> oldItem == newItem
        }

        /**
         * Full data-class equality, so any changed field redraws the row.
         */
        override fun areContentsTheSame(oldItem: ClassroomListItem, newItem: ClassroomListItem): Boolean = oldItem == newItem
    }
}
