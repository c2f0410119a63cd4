/*
 * Streak intro screen. In onCreate the navigation argument sets the view model's sales mode before
 * any view or binding exists, and the inflated card then binds the view model as its button state
 * with the enabled flag on. After the view is created, the code fills the day-label row with seven
 * weekday labels, applies the bottom padding inset to the action buttons and starts the action
 * subscription.
 */
package com.belriria.student.feature.dashboard.learning.lesson.streak.intro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs

import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment

import app.databinding.ButtonCardBinding
import app.databinding.DayLabelBinding

import app.overlay.applyBottomPaddingInset

import flows.launchInViewLifecycle as launchOnLifecycle

import app.streak.intro.StreakIntroFragmentArgs
import app.streak.intro.StreakIntroViewContract
import app.streak.intro.subscribeToActions

class StreakIntroFragment : BaseFragment() {

    override lateinit var viewModel: StreakIntroViewContract

    private var currentBinding: ButtonCardBinding? = null
    private val binding get() = currentBinding!!

    private val args: StreakIntroFragmentArgs by navArgs()

    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the fragment is started. The callback ignores the result code and data, so any
     * return, cancelled or not, calls close.
     */
    internal val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { viewModel.close() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setSalesMode(args.salesMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = DataBindingUtil.inflate<ButtonCardBinding>(
            inflater, R.layout.fragment_streak_intro, container, false
        ).also {cardBinding ->
            cardBinding.buttonState = viewModel
            cardBinding.lifecycleOwner = viewLifecycleOwner
            cardBinding.enabledFlag = true
        }
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The labels run from Monday first to Sunday last, and they are added to the row in that
        // order.
        val labels = binding.daysLabelContainer.context.let { listOf(it.getString(R.string.monday_list_day_label), it.getString(R.string.tuesday_list_day_label), it.getString(R.string.wednesday_list_day_label),
            it.getString(R.string.thursday_list_day_label), it.getString(R.string.friday_list_day_label), it.getString(R.string.saturday_list_day_label), it.getString(R.string.sunday_list_day_label)) }
        // Labels are added only to an empty container, so any children already in it stop all
        // seven from being added, and a second pass over the same view adds no duplicates.
        if(binding.daysLabelContainer.childCount == 0){
            labels.forEach { text ->
                val labelBinding = androidx.databinding.DataBindingUtil.inflate<DayLabelBinding>(LayoutInflater.from(binding.daysLabelContainer.context), R.layout.item_streak_day_label, binding.daysLabelContainer, false)
                labelBinding.labelView.text = text
                // Each label gets a fixed width from streak_intro_day_width and wraps its height,
                // replacing whatever layout params the item layout declared.
                labelBinding.root.layoutParams = LinearLayout.LayoutParams(
                    binding.daysLabelContainer.context.resources.getDimensionPixelSize(R.dimen.streak_intro_day_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                binding.daysLabelContainer.addView(labelBinding.root)
            }
        }

        binding.actionButtonsView.applyBottomPaddingInset()

        launchOnLifecycle {
            subscribeToActions()
        }
    }
}
