/*
 * Shows the streak groups as a cancelable bottom sheet holding a horizontal strip of rows, with
 * one row layout for each group type. The inflated layout is data-bound to the view model. Its
 * streakGroups are fed into the strip through bindList, whose config diffs the lists, re-centres
 * the strip and picks each row's layout. Two coroutines started in onViewCreated run the action
 * subscription and the group subscription, and each is given this fragment.
 */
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

import flows.launchInViewLifecycle as launchOnLifecycle

import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList

import app.streak.calendar.ActionsSubscription
import app.streak.calendar.StreakGroupsSubscription
import app.streak.calendar.StreakCalendarContract
import app.streak.StreakGroupType

import kotlin.math.max

class StreakCalendarFragment : BaseBottomSheetDialogFragment() {

    override lateinit var viewModel: StreakCalendarContract

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException from the !! below.
     */
    private var currentBinding: StreakCardBindingBase? = null
    val binding get() = currentBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        currentBinding = DataBindingUtil.inflate<StreakCardBindingBase>(inflater, R.layout.fragment_streak_calendar, container, false)
            .also {
            // This is the view lifecycle owner, not the fragment itself, so bound observers stop
            // when the view is destroyed even though the fragment lives on.
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }
        isCancelable = true
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.streakRecyclerView.apply {
            // With no item animator, list changes are applied without change animations.
            itemAnimator = null
            bindList(
                viewLifecycleOwner.lifecycleScope,
                viewModel.streakGroups,
                AdapterConfig(
                    ListDiffer(),
                    { centerRecyclerView(binding.streakRecyclerView) },
                    { it.groupType.rowLayout() },
                ),
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            )
        }
        // The view model's actions (close) are handled by ActionsSubscription.
        launchOnLifecycle {
            ActionsSubscription(this@StreakCalendarFragment).run()
        }
        // Each new list is centred once laid out; the strip then takes no touch or fling.
        launchOnLifecycle {
            StreakGroupsSubscription(this@StreakCalendarFragment).run()
        }
    }

    /**
     * Without this JvmName, the extension and the private function below would both compile to
     * centerRecyclerView(RecyclerView) and clash.
     */
    @JvmName("centerThis")
    fun RecyclerView.centerRecyclerView() = centerRecyclerView(this)

    // Scrolls horizontally so that the middle of the content is in view.
    private fun centerRecyclerView(view: RecyclerView) {
        val maxRange = view.computeHorizontalScrollRange()
        val extent = view.computeHorizontalScrollExtent()
        val offset = view.computeHorizontalScrollOffset()
        // Example: range 1000, extent 400 and offset 100 give a target of 300 and a dx of 200.
        // When the content is narrower than the view, say range 300 and extent 400, the halved
        // difference is -50 and max clamps it to 0.
        val targetPosition = max(0, (maxRange - extent) / 2)
        val dx = targetPosition - offset
        if (dx != 0) {
            view.scrollBy(dx, 0)
        }
    }

    // Each kind of group has its own row.
    private fun StreakGroupType.rowLayout(): Int = when (this) {
        // The when is an expression over the enum, so a new StreakGroupType will not compile until
        // it gets a branch here.
        StreakGroupType.ACTIVE_STREAK -> R.layout.item_streak_group_active
        StreakGroupType.DEAD_STREAK -> R.layout.item_streak_group_dead
        StreakGroupType.UNGROUPED -> R.layout.item_streak_group_ungrouped
    }
}
