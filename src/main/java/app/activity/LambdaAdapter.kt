/*
 * Runs one of fifteen fixed behaviours, chosen by the integer kind, against the stored target,
 * using the invoke argument as the second input. Most branches cast the argument to
 * BaseViewModel.ErrorScope and register a handler built from target under an operation name. The
 * other branches do one of these: reset a flag, request pending tasks, rewrite an event's elapsed
 * time, attach a video listener, call a function, play a dismiss animation on a view, or send an
 * onboarding navigation action. Each branch casts both target and argument first, so pairing a
 * kind with the wrong types throws ClassCastException.
 */
package app.activity

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimatorFactory
import app.animation.CustomEaseInterpolator
import app.assignment.status.RefreshUserAction
import app.base.BaseViewModel
import app.chatbot.SaveTutorialShownErrorHandler
import app.chatbot.SaveTutorialShownSuccessHandler
import app.consent.ui.ConsentModeSettingsViewModelImpl
import app.consent.ui.SaveErrorCollector
import sqlite.SqliteConnection
import eventbus.ViewEvent
import analytics2.LearnEvent
import app.rendato.LevelProgressionsErrorHandler
import app.login.RegisterDeviceAction
import app.login.TrialLoginHandler
import app.speech.recognition.SpeechRecognizerAdapterImpl
import app.streak.intro.StreakIntroViewModel
import app.streak.intro.UpdateStreakIntroSettingErrorHandler
import app.video.VideoPlayer
import app.video.listener.VideoPlayerListener
import com.belriria.student.R
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import com.belriria.student.feature.dashboard.level_chooser.RendaToViewModelImpl
import com.belriria.student.feature.onboarding.OnboardingAction
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemViewModelImpl
import com.belriria.student.feature.onboarding.onboarding_item.UpdateLanguagesAndLevelErrorHandler
import practice.lessons.ErrorRetry
import practice.lessons.PracticeLessonsViewModelImpl

// Runs one of several callbacks on [target], selected by [kind].
class LambdaAdapter(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Always selects kind 11, so invoke plays the dismiss animation on this view; the
     * animatorFactory parameter is not stored.
     */
    constructor(view: View, animatorFactory: AnimatorFactory) : this(view, 11)

    /**
     * Most branches return Unit; kind 4 returns a new LearnEvent and kind 10 returns whatever the
     * target function returns.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        // The ViewEvent.Event cast only checks the argument's type; the event itself is not read.
        0 -> run { val that = target as LessonResultStreakViewModel; val event = it as ViewEvent.Event; that.shouldRecommendWidgetPin.value = false }
        1 -> run { val that = target as AssignmentsFragment; val list = it as RecyclerView; that.viewModel.getPendingTasks(); Unit }
        2 -> run { val that = target as ClassroomClassListViewModelImpl; (it as BaseViewModel.ErrorScope).handleErrors("refreshUser", RefreshUserAction(that, null)); Unit }
        3 -> run { val that = target as StreakIntroViewModel; (it as BaseViewModel.ErrorScope).handleErrors("onSalesIntroShowed", UpdateStreakIntroSettingErrorHandler(that, null)); Unit }
        // Treats the incoming elapsed as a start time and replaces it with the time passed since
        // then, e.g. elapsed 1000 with a current time of 4500 gives 3500.
        4 -> run { val that = target as SpeechRecognizerAdapterImpl; (it as LearnEvent).copy(elapsed = that.dateTimeProvider.currentTimeMillis() - it.elapsed) }
        5 -> run { val that = target as RendaToViewModelImpl; (it as BaseViewModel.ErrorScope).handleErrors("getLevelProgressions", LevelProgressionsErrorHandler(that, null)); Unit }
        // Registers two handlers on the same scope: SaveTutorialShownErrorHandler through
        // handleError, then SaveTutorialShownSuccessHandler under the named operation.
        6 -> run { val that = target as ChatbotViewModelImpl; (it as BaseViewModel.ErrorScope).handleError(SaveTutorialShownErrorHandler(3, null)); it.handleErrors("updateAiChatbotTooltipShown", SaveTutorialShownSuccessHandler(that, null)); Unit }
        7 -> run { val that = target as PracticeLessonsViewModelImpl; (it as BaseViewModel.ErrorScope).handleErrors("getContentItems", ErrorRetry(that, null)); Unit }
        8 -> run { val that = target as VideoPlayerListener; (it as VideoPlayer).addListener(that); Unit }
        9 -> run { val that = target as ConsentModeSettingsViewModelImpl; (it as BaseViewModel.ErrorScope).handleErrors("onConsentModeSettingsSave", SaveErrorCollector(that, null)); Unit }
        // The connection is only type-checked and never passed on; the target runs with no
        // arguments.
        10 -> run { val that = target as Function0<*>; it as SqliteConnection; that() }
        // The inner it shadows the invoke argument, so later uses of it in this branch refer to
        // the listener.
        11 -> run { val that = target as View; val it = it as AnimatorListenerAdapter; with(that) {
            // Cancels any running property animation on the view, so it does not fight the
            // animators started below.
            animate()?.cancel()

            val ctx = that.context
            with ( AnimatorSet() ) {
                val ease = CustomEaseInterpolator()
                // The view fades from 1 to 0 while shrinking to 40 percent on both axes; the three
                // animators share one interpolator and play together.
                listOf(
                    AnimatorFactory.fadeAnimator(that, from = 1f, to = 0f),
                    AnimatorFactory.scaleXAnimator(that, from = 1f, to = 0.4f),
                    AnimatorFactory.scaleYAnimator(that, from = 1f, to = 0.4f),
                ).onEach {
                    it.apply { interpolator = ease }
                }.also { playTogether(it) }

                // Adds the caller's listener to the whole set, so it is notified when the combined
                // animation ends rather than per animator.
                addListener(it)
                // AnimatorSet applies this duration to every child animator, replacing any
                // duration the factory gave them.
                duration = ctx.resources.getInteger(R.integer.message_item_dismiss_animation_duration).toLong()
                start()
            }
        } }
        12 -> run { val that = target as TrialLoginHandler; (it as BaseViewModel.ErrorScope).handleErrors("registerDevice", RegisterDeviceAction(that, null)); Unit }
        // Unlike its neighbours, this branch ignores the argument and only sends a navigation
        // action.
        13 -> run { val that = target as OnboardingViewModelImpl; that.actions(OnboardingAction.NavigateToUserCredentialsLogin); Unit }
        else -> run { val that = target as OnboardingItemViewModelImpl; (it as BaseViewModel.ErrorScope).handleErrors("updateLanguagesAndLevel", UpdateLanguagesAndLevelErrorHandler(that, null)); Unit }
    }
}
