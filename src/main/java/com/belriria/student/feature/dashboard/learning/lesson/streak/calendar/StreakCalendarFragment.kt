package com.belriria.student.feature.dashboard.learning.lesson.streak.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment

import app.databinding.StreakCardBindingBase

import diffing.ListDiffer

import observing.launchOnLifecycle

import ui.recyclerview.AdapterConfig
import recyclerlist.bindList

import app.streak.calendar.StreakCalendarContract

import kotlin.math.max

/**
 * Bottom sheet whose horizontal list of streak days is kept scrolled to the middle of its content.
 */
class StreakCalendarFragment : BaseBottomSheetDialogFragment() {

    override lateinit var viewModel: StreakCalendarContract

    private var currentBinding: StreakCardBindingBase? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = currentBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        currentBinding = DataBindingUtil.inflate<StreakCardBindingBase>(inflater, R.layout.streak_calendar_fragment, container, false)
            .also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }
        isCancelable = true
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.streakRecyclerView.apply {
            itemAnimator = null
            bindList(
                lifecycleScope = viewLifecycleOwner.lifecycleScope,
                flow = viewModel.streakGroups,
                config = AdapterConfig(
                    differ = ListDiffer(),
                    viewHolderCallback = { centerRecyclerView(binding.streakRecyclerView) },
                    map = { it.streakDays },
                ),
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            )
        }
        // Recentres whenever the view model emits an action, whatever its value.
        launchOnLifecycle {
            viewModel.actions.collect { centerRecyclerView(binding.streakRecyclerView) }
        }
        launchOnLifecycle {
            viewModel.streakGroups.collect { centerRecyclerView(binding.streakRecyclerView) }
        }
    }

    // Scrolls horizontally so that the middle of the content is in view.
    private fun centerRecyclerView(view: RecyclerView) {
        val maxRange = view.computeHorizontalScrollRange()
        val extent = view.computeHorizontalScrollExtent()
        val offset = view.computeHorizontalScrollOffset()
        // Example: range 1000, extent 400 gives target 300. When the content is narrower than the
        // viewport, max clamps the target to 0.
        val targetPosition = max(0, (maxRange - extent) / 2)
        val dx = targetPosition - offset
        // Skips the scroll call when the list is already centred.
        if (dx != 0) {
            view.scrollBy(dx, 0)
        }
    }
}
