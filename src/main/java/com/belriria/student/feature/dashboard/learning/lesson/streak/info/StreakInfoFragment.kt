/*
 * Shows streak information in a bottom sheet whose layout is data-bound to StreakInfoViewModel
 * under the view lifecycle owner, so bound observers follow the view's lifetime. The binding is
 * held only while the view exists and is cleared in onDestroyView.
 */
package com.belriria.student.feature.dashboard.learning.lesson.streak.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment

import databinding.StreakInfoBinding

import flows.launchInViewLifecycle as launchOnLifecycle

import streakinfo.StreakInfoViewModel

class StreakInfoFragment : BaseBottomSheetDialogFragment() {
    override lateinit var viewModel: StreakInfoViewModel

    private var currentBinding: StreakInfoBinding? = null
    private val binding get() = currentBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate<StreakInfoBinding>(inflater, R.layout.fragment_streak_info, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchOnLifecycle {
            // The action flow is collected with an empty body, so every emitted value is taken and
            // dropped while this coroutine runs.
            viewModel.action.collect { }
        }
    }
}
