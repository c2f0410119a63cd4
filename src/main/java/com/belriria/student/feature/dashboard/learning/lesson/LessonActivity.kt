package com.belriria.student.feature.dashboard.learning.lesson

import android.os.Bundle
import android.view.View
import app.notification.ProgressState
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotEffect
import lifecycle.observers
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import app.lesson2.ChatbotConfig
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.base.BaseActivity
import androidx.lifecycle.lifecycleScope
import app.lesson2.toLessonIntroArgs
import app.navigation.actions.ChoiceAction
import app.navigation.actions.LessonIntroAction
import app.navigation.actions.LessonResultSummaryAction
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.databinding.LessonTimerBinding
import app.lesson4.LessonActivityArgs
import app.lesson4.LessonActivityNavListener
import app.lesson4.LessonSharedContract
import com.belriria.student.R
import javax.inject.Inject
import androidx.core.os.bundleOf
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import extensions.ActivityExtensions
import lesson.ui.KeyboardControl
import lessonitem.LessonArgs
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import com.belriria.student.feature.choice_dialog.ChoiceType

/**
 * Runs one lesson: the shared lesson view model loads it from the arguments, and the screens of
 * the lesson (intro, items, result) follow each other in the nav host.
 */
class LessonActivity : BaseActivity() {

    @Inject
    override lateinit var viewModel: LessonSharedContract

    @Inject
    lateinit var keyboardControl: KeyboardControl

    lateinit var binding: LessonTimerBinding

    private val args: LessonActivityArgs by navArgs()

    /** Back on the lesson's items or its chat asks first (the choice sheet's Stay / Leave). */
    private lateinit var leaveConfirmation: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lesson)
        binding.lifecycleOwner = this
        binding.setSharedViewModel(viewModel)
        keyboardControl.attachTo(this)

        val navHost = supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        leaveConfirmation = onBackPressedDispatcher.addCallback(this, false) {
            // The transcript goes back to the lesson's items.
            if (!navHost.navController.popBackStack(R.id.renleNexFragment, true)) viewModel.onChoiceSelected(ChoiceType.LeaveLessonConfirmation)
        }
        navHost.navController.addOnDestinationChangedListener(LessonActivityNavListener(this))
        // The lesson's screens start once the lesson is loaded: its items, under its intro sheet.
        lifecycleScope.launch {
            val lesson = viewModel.lesson.filterNotNull().first()
            if (navHost.navController.currentBackStackEntry == null) {
                navHost.navController.setGraph(R.navigation.lesson_navigation, LessonArgs(lesson.id).toBundle())
                navHost.navController.navigate(LessonIntroAction(lesson.toLessonIntroArgs()))
            }
            // A chatbot lesson's screen is its conversation, which replaces the lesson's other screens.
            if (lesson is ChatbotConfig && savedInstanceState == null) {
                navHost.navController.navigate(R.id.chatbotFragment, null, NavOptions.Builder().setPopUpTo(R.id.lesson_navigation, true).build())
            }
        }

        observers {
            launch { viewModel.openShop.collect(::openShop) }
            // A choice sheet a screen asked for opens in the lesson's navigation (its answer goes to that screen).
            launch { viewModel.choiceType.filterNotNull().collect { navHost.navController.navigate(ChoiceAction(it)); viewModel.hideChoiceDialog() } }
            viewModel.actions.collect { effect ->
                when (effect) {
                    is ChatbotEffect.MissingGoogleAppEvent -> showLowVolumeWarning(effect.isNotInstalled)
                    ChatbotEffect.HideKeyboardEvent -> hideNotification()
                    // The user chose to leave the lesson.
                    ChatbotEffect.NavigateToDetailEvent -> finish()
                    // The lesson is done: on to its result.
                    is ChatbotEffect.ShowSpeechHintEvent -> navHost.navController.navigate(LessonResultSummaryAction(effect.lessonId, effect.drariNexArgs, effect.streak))
                    else -> Unit
                }
            }
        }

        // A recreated activity keeps the lesson the view model already holds.
        if (savedInstanceState == null) {
            viewModel.loadLesson(args.lessonArguments)
        }
    }

    private fun showLowVolumeWarning(isMuted: Boolean) {
        val title = getString(if (isMuted) R.string.lesson_muted_title else R.string.lesson_low_volume_title)
        binding.dropdownNotificationHud.setItem(ProgressState(title, getString(R.string.lesson_low_volume_content)))
        binding.notificationContainer.visibility = View.VISIBLE
    }

    /** The timer's shop; a kid passes the parent gate first. */
    private fun openShop(isKidsUser: Boolean) {
        if (!isKidsUser) return ActivityExtensions.openShop(this, ShopActivityStartDestination.Shop)
        supportFragmentManager.setFragmentResultListener("parent_gate_request_key", this) { _, bundle ->
            if (bundle.getString("parent_gate_result_key") == "parent_gate_success") ActivityExtensions.openShop(this, ShopActivityStartDestination.Shop)
        }
        BravoFenDialogFragment().apply { arguments = bundleOf("instruction_resource_id" to R.string.pg_shop) }.show(supportFragmentManager, "BravoFenDialogFragment")
    }

    private fun hideNotification() {
        binding.notificationContainer.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    companion object {
        /**
         * A new screen of the lesson never opens under the keyboard of the previous one.
         */
        @JvmStatic
        fun handleDestinationChanged(activity: LessonActivity, navController: NavController, destination: NavDestination) {
            activity.keyboardControl.hideKeyboard(activity.binding.root)
            activity.leaveConfirmation.isEnabled = destination.id in setOf(R.id.lessonItemContainerFragment, R.id.chatbotFragment, R.id.renleNexFragment)
        }
    }
}
