/*
 * Streak widget intro screen. In onCreate the navigation argument's sales mode is passed to the
 * view model. The inflated layout is data-bound to that view model under the view lifecycle owner.
 * In onViewCreated the code applies the bottom padding inset to the action buttons and starts the
 * action subscription. The binding exists only from onCreateView to onDestroyView.
 */
package com.belriria.student.feature.dashboard.learning.lesson.streak.intro.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs

import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment

import databinding.StreakWidgetIntroBinding

import app.overlay.applyBottomPaddingInset

import flows.launchInViewLifecycle as launchOnLifecycle

import app.streak.intro2.StreakWidgetIntroFragmentArgs
import app.streak.intro2.StreakWidgetIntroViewModel
import app.streak.intro2.subscribeActions

class StreakWidgetIntroFragment : BaseFragment() {

    override lateinit var viewModel: StreakWidgetIntroViewModel

    private var currentBinding: StreakWidgetIntroBinding? = null
    private val binding get() = currentBinding!!

    private val args: StreakWidgetIntroFragmentArgs by navArgs()

    /**
     * Neither field is assigned in this class; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appWidgetManager: AppWidgetManager
    lateinit var componentName: ComponentName

    /**
     * Registered at construction, ahead of the started state the Activity Result API requires;
     * whatever the launched activity returns, onDismissed is called.
     */
    internal val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { viewModel.onDismissed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, so the sales mode is set before onCreateView binds the view
        // model.
        viewModel.updateSalesMode(args.salesMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate<StreakWidgetIntroBinding>(inflater, R.layout.fragment_streak_widget_intro, container, false).also {
            it.viewModel = viewModel
            it.lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButtonsView.applyBottomPaddingInset()

        launchOnLifecycle {
            subscribeActions()
        }
    }
}
