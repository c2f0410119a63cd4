/*
 * Reveals the streak a lesson earned and routes the buttons that follow. The EarnedStreak and
 * optional SalesMode from the arguments go to the view model, which drives three streams.
 * streakGroups fill a horizontal list, animState times the fine print, and actions either step the
 * reveal forward or leave the screen. The fragment answers with callbacks:
 * onContentRevealAnimationStarted after scrolling and onFinePrintAnimationStarted after a fixed
 * wait, so the reveal advances only as the view catches up.
 */
package com.belriria.student.feature.dashboard.learning.lesson.streak

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.MilestoneViewModel
import app.activity.StreakAction
import app.activity.StreakResultListener
import app.databinding.ContentRevealBindingBase
import app.streak.RevealAnimState
import app.streak.StreakGroupType
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.model.billing.sales.SalesMode
import diffing.ListDiffer
import extensions.ActivityExtensions
import flows.launchInViewLifecycle as launchOnLifecycle
import kotlinx.coroutines.delay
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList

/**
 * R3, the lesson's last end screen: the streak the lesson earned (arguments "streak" and
 * "salesMode"; without a streak the lesson ends), revealed in steps the view model drives, then on to the streak intro, the widget
 * intro, the shop or the share sheet, or out of the lesson.
 */
class LessonResultStreakFragment : BaseFragment() {

    override lateinit var viewModel: MilestoneViewModel

    private var currentBinding: ContentRevealBindingBase? = null
    /**
     * This throws outside the window from onCreateView to onDestroyView, where currentBinding is
     * null.
     */
    val binding get() = currentBinding!!

    /** The shop's result closes the screen. */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StreakResultListener(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A lesson that earned no streak has nothing to reveal: the lesson ends.
        val streak = BundleCompat.getParcelable(args, "streak", EarnedStreak::class.java)
            ?: return requireActivity().finish()
        // salesMode is optional; if it is missing, the view model gets null.
        viewModel.setEarnedStreak(streak, BundleCompat.getParcelable(args, "salesMode", SalesMode::class.java))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lesson_result_streak, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.setShouldShowTicker(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            // With no item animator, changes to the groups appear without RecyclerView's default
            // add, remove and change animations.
            itemAnimator = null
            // Each group's row layout comes from its groupType through rowLayout.
            bindList(
                viewLifecycleOwner.lifecycleScope,
                viewModel.streakGroups,
                AdapterConfig(ListDiffer(), null, { it.groupType.rowLayout() }),
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            )
        }
        // requireViewById throws if the inflated view lacks either id, so both buttons must be in
        // this screen's layout.
        view.requireViewById<View>(R.id.share_streak_button).setOnClickListener { viewModel.onShareStreakClicked() }
        view.requireViewById<View>(R.id.streak_info_button).setOnClickListener { findNavController().navigate(R.id.action_global_streakInfoFragment) }
        // The fine print follows once the week's animation has played.
        launchOnLifecycle {
            // The delay runs inside collect, so this collector waits the full STREAK_ANIMATION_MS
            // before reading the next state. If the view is destroyed in the meantime, the
            // coroutine is cancelled and onFinePrintAnimationStarted is not called.
            viewModel.animState.collect { state ->
                if (state == RevealAnimState.PLAY_STREAK_ANIM) {
                    delay(STREAK_ANIMATION_MS)
                    viewModel.onFinePrintAnimationStarted()
                }
            }
        }
        launchOnLifecycle { viewModel.actions.collect { onAction(it) } }
    }

    private fun onAction(action: StreakAction) {
        when (action) {
            // The binding plays the fine print from the state.
            StreakAction.FinePrintAnimation -> Unit
            is StreakAction.StreakPosition -> {
                // Scrolling comes first so the group at groupIndex is on screen before the view
                // model is told the content reveal has started.
                binding.recyclerView.scrollToPosition(action.groupIndex)
                viewModel.onContentRevealAnimationStarted()
            }
            is StreakAction.StreakIntro ->
                findNavController().navigate(R.id.action_global_streakIntroFragment, bundleOf("salesMode" to action.salesMode))
            is StreakAction.WidgetIntro ->
                findNavController().navigate(R.id.streakWidgetIntroFragment, bundleOf("salesMode" to action.salesMode))
            is StreakAction.Purchase -> ActivityExtensions.openShop(requireActivity(),
                startDestination = ShopActivityStartDestination.Sales(mode = action.salesMode),
                mode = ShopActivityMode.DASHBOARD,
                resultLauncher = resultLauncher
            )
            is StreakAction.Share ->
                findNavController().navigate(R.id.action_global_shareStreakFragment, bundleOf("streak" to action.streak))
            // Both actions end the whole lesson activity, not just this screen.
            StreakAction.Close, StreakAction.Dismiss -> requireActivity().finish()
        }
    }

    // Each kind of group has its own row, as in the streak calendar.
    private fun StreakGroupType.rowLayout(): Int = when (this) {
        // With no else branch, every StreakGroupType needs a row here, so a new type must get a
        // layout.
        StreakGroupType.ACTIVE_STREAK -> R.layout.item_streak_group_active
        StreakGroupType.DEAD_STREAK -> R.layout.item_streak_group_dead
        StreakGroupType.UNGROUPED -> R.layout.item_streak_group_ungrouped
    }

    private companion object {
        /**
         * The wait is 1200 ms, that is 1.2 seconds between seeing PLAY_STREAK_ANIM and calling
         * onFinePrintAnimationStarted.
         */
        const val STREAK_ANIMATION_MS = 1200L
    }
}
