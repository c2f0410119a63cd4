/*
 * Shows the classroom menu as a bottom sheet. The view model's menu items are bound into menuList,
 * each with the same row layout, and a tap goes to onMenuItemClick. The view model's actions are
 * handled by subscribeToActions, started when the view is created.
 */
package com.belriria.student.feature.classroom.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.databinding.FragmentClassroomMenuBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import flows.launchInViewLifecycle as observe
import ui.classroom.menu.ActionItem
import ui.classroom.menu.ClassroomMenuViewModel
import ui.classroom.menu.subscribeToActions
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList

/** The class's menu sheet (opened from ClassroomActivity): one row per item; "leave" opens the leave sheet. */
class ClassroomMenuFragment : BaseBottomSheetDialogFragment() {

    /**
     * This must be set before onCreateView, because the viewModel getter reads it there.
     */
    lateinit var classroomMenuViewModel: ClassroomMenuViewModel

    /**
     * Delegates to the lateinit field, so the base class and the layout see the same instance.
     */
    override val viewModel: ClassroomMenuViewModel get() = classroomMenuViewModel

    private var currentBinding: FragmentClassroomMenuBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentClassroomMenuBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_classroom_menu, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        currentBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call allows for a binding that was never created. The adapter is detached
        // before the reference is dropped.
        currentBinding?.menuList?.adapter = null
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe { subscribeToActions() }
        // onCreateView has already set currentBinding by the time onViewCreated runs, so the !!
        // holds here.
        currentBinding!!.menuList.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.menuItems,
            AdapterConfig(ActionItemDiff, { viewModel.onMenuItemClick(it) }, { R.layout.item_classroom_menu })
        )
    }

    /**
     * Both checks use full equality, so an item whose contents change counts as removed and
     * inserted rather than updated in place.
     */
    private object ActionItemDiff : DiffUtil.ItemCallback<ActionItem>() {
        override fun areItemsTheSame(oldItem: ActionItem, newItem: ActionItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ActionItem, newItem: ActionItem) = oldItem == newItem
    }
}
