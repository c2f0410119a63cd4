package com.belriria.student.feature.dashboard.level_chooser

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.databinding.PlacementTestBinding
import app.flow.FlowObserver
import app.rendato.IsCancelableSubscription
import app.rendato.ModeSubscription
import app.rendato.RendaToFragmentArgs
import app.rendato.RendaToViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import diffing.ListDiffer
import extensions.ActivityExtensions
import kotlinx.coroutines.flow.collectLatest
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList
import javax.inject.Inject

/**
 * The level chooser sheet: the levels with the user's stars, continue with the picked one, or the
 * placement test. A stored level goes back to the Learn tab ("selected_level_request_key"); in the
 * practice tab's mode the picked level's details go back to it instead.
 */
class RendaToFragment : BaseBottomSheetDialogFragment() {
    private val arguments: RendaToFragmentArgs by navArgs()
    private var currentBinding: PlacementTestBinding? = null

    @Inject
    override lateinit var viewModel: RendaToViewModel

    /**
     * Throws if read outside the span from onCreateView to onDestroyView.
     */
    val binding: PlacementTestBinding get() = currentBinding!!

    /**
     * The placement test hands its recommended level back (extra "RECOMMENDED_LEVEL"); the chooser
     * selects it. This is kind 1 of app.ui.listeners.RecommendedLevelResultCallback, which waits on
     * pending.txt for its kind 0 (the onboarding's StudyPlanFragment).
     */
    private val placementTest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        viewModel.setSelectedLevel(
            if (result.resultCode == Activity.RESULT_OK && data != null && data.hasExtra("RECOMMENDED_LEVEL")) {
                data.getIntExtra("RECOMMENDED_LEVEL", 0)
            } else {
                null
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setMode(arguments.mode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<PlacementTestBinding>(inflater, R.layout.fragment_level_chooser, container, false)
            .also { binding ->
                currentBinding = binding
                binding.setViewModel(viewModel)
                binding.lifecycleOwner = viewLifecycleOwner
            }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.levelList.bindList(
            viewLifecycleOwner.lifecycleScope, viewModel.items,
            AdapterConfig(ListDiffer(), viewModel::onItemClicked, { R.layout.item_selectable })
        )
        FlowObserver.observe(this) { ModeSubscription() }
        FlowObserver.observe(this) { IsCancelableSubscription() }
        FlowObserver.observe(this) { viewModel.actions.collectLatest { onEvent(it) } }
    }

    override fun onDestroyView() {
        binding.levelList.adapter = null
        currentBinding = null
        super.onDestroyView()
    }

    fun setSheetCancelable(cancelable: Boolean) = setSheetCancelable(this, cancelable)

    private fun onEvent(event: RendaToEvent) {
        when (event) {
            is RendaToEvent.OpenLesson -> ActivityExtensions.startLesson(requireActivity(), event.lessonArguments, placementTest)
            is RendaToEvent.ShowLevelInfo -> {
                setFragmentResult(
                    "selected_level_name_details_request_key",
                    bundleOf("selected_level_name_details_bundle_key" to event.levelNameDetails)
                )
                dismiss()
            }
            is RendaToEvent.ScrollTo -> binding.levelList.smoothScrollToPosition(event.index)
            is RendaToEvent.LevelSelected -> leaveWithLevel(event.level)
            is RendaToEvent.LevelUnlocked -> leaveWithLevel(event.level)
        }
    }

    private fun leaveWithLevel(level: Int) {
        setFragmentResult("selected_level_request_key", bundleOf("selected_level" to level))
        dismiss()
    }
}
