/*
 * Shows a list of debug lessons, lets the user select one and starts it when the view model sends
 * a loading command. The mode argument is passed to the view model in onCreate. The list is bound
 * to the view model's typeList, and tapping a row toggles that row's selection. While the view
 * exists, the fragment collects the view model's navigation commands and passes each Loading
 * command to LessonLauncher.
 */
package com.belriria.student.feature.debug.lessons

import adapter.DebugLessonAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import app.databinding.ItemListBinding
import debuglessons.DebugLessonsArgs
import debuglessons.DebugLessonsViewModel
import kotlinx.coroutines.flow.filterIsInstance
import flows.launchInViewLifecycle
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList

class DebugLessonsFragment : BaseFragment() {
    override lateinit var viewModel: DebugLessonsViewModel

    private var currentBinding: ItemListBinding? = null
    private val args: DebugLessonsArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit viewModel must already be assigned here, or this access throws. Because
        // this runs on every fragment creation, the list is rebuilt for the current mode each
        // time.
        viewModel.setMode(args.mode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_debug_lessons, container, false)
        currentBinding!!.apply {
            item = viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // Each tap on a row calls toggleSelection with that row's CheckableItem. Every row uses
        // the item_debug_lesson layout.
        currentBinding!!.recyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.typeList,
            AdapterConfig(DebugLessonAdapter(), { viewModel.toggleSelection(it) }, { R.layout.item_debug_lesson }),
            false,
            LinearLayoutManager(requireContext())
        )
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding belongs to the view lifecycle, so it is dropped here. The !! accesses above
        // are valid only between onCreateView and this point.
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the commands come from a channel, every element is consumed by this collector.
        // Any non-Loading action is dropped by the filter.
        launchInViewLifecycle {
            viewModel.navigationCommand
                .filterIsInstance<LearnAction.Loading>()
                .collect(LessonLauncher(this@DebugLessonsFragment))
        }
    }
}
