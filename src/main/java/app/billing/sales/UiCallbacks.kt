/*
 * Routes one call to one of fifteen UI and view-model bodies chosen by caseIndex. Each body casts
 * the captured owner, and usually p1, to the types its case expects. Several cases register work
 * or error handlers on a BaseViewModel.Scope under a named key. Others forward a click, choice or
 * directive to a view model, rebuild a LearnEvent with timing, or run a pop-in animation on a
 * view. Only cases 3, 8 and 10 return something other than Unit.
 */
package app.billing.sales

import Q7.SyncTimerErrorHandler
import W8.ErrorRetryCoroutine
import W8.ProfileViewModel
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl.LessonTimerErrorHandler
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment
import com.belriria.student.model.billing.Product
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.OvershootInterpolator
import D2.TransactionCallable
import app.base.BaseViewModel
import fe.ViewStateHolder
import ge.ViewState
import analytics2.AnalyticsEvent.LearnEvent
import listener.ChatbotDirective
import app.animation.ViewAnimations
import app.ui.listeners.StudyPlanEvent
import app.ui.listeners.StudyPlanViewModelImpl
import I9.SpeechRecognizerAdapterImpl
import app.dashboard.engagement.NotificationsErrorHandler
import app.dashboard.engagement.NotificationsFetchLambda
import app.dashboard.engagement.UserEngagementControllerImpl
import paywall.LoadPricesErrorHandler
import paywall.PaywallViewModelImpl
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl

/**
 * Several callback lambdas merged into one class; [caseIndex] selects the body,
 * [owner] is the captured value.
 */
class UiCallbacks : (Any?) -> Any? {
    /**
     * Fixed at construction; picks the branch in invoke.
     */
    private val caseIndex: Int
    /**
     * Captured receiver; each case casts it to its own type.
     */
    private val owner: Any?

    override fun invoke(p1: Any?): Any? {
        // Index 14, and any value not handled by 0 to 13, reaches the ProWelcomeFragment case.
        return when (caseIndex) {
            0 -> {
                val viewModel = owner as SalesViewModelImpl
                val scope = p1 as BaseViewModel.Scope
                // Restore errors go to RestoreErrorHandler; it is attached before the
                // "onRestorePurchaseButtonClicked" work is launched.
                scope.handleErrors(RestoreErrorHandler(viewModel, null))
                scope.launch(
                    "onRestorePurchaseButtonClicked",
                    RestoreRetryHandler(viewModel, null),
                )
                Unit
            }

            1 -> {
                val fragment = owner as ShopFragment
                val product = p1 as Product
                fragment.getViewModel().onProductSelected(product)
                Unit
            }

            2 -> {
                val viewModel = owner as StudyPlanViewModelImpl
                // p1 is ignored; only the Shop event is sent.
                viewModel.getActionSender().send(StudyPlanEvent.Shop)
                Unit
            }

            3 -> {
                val speech = owner as SpeechRecognizerAdapterImpl
                val event = p1 as LearnEvent
                // Fills the event's two computed timing values from the adapter's clock. The first
                // keeps a non-zero firstResponseTime and fills a zero one with the elapsed time.
                // With startTime 1000 and a clock reading of 4500, a zero firstResponseTime
                // becomes 3500 and 2000 stays 2000. The second value is the elapsed time, 3500
                // here, even when the first was kept. The clock is read separately for each value.
                LearnEvent.copy(
                    event,
                    null,
                    null,
                    0,
                    null,
                    null,
                    if (event.firstResponseTime == 0L)
                        SpeechRecognizerAdapterImpl.getTimeProvider(speech).currentTimeMillis() - event.startTime
                    else event.firstResponseTime,
                    SpeechRecognizerAdapterImpl.getTimeProvider(speech).currentTimeMillis() - event.startTime,
                    8191,
                )
            }

            4 -> {
                val viewModel = owner as LearnViewModelImpl
                val scope = p1 as BaseViewModel.Scope
                // setGroup runs before launch, so the group name is already set when "syncTimer"
                // is launched.
                scope.setGroup("learnFragmentGroup")
                scope.launch("syncTimer", SyncTimerErrorHandler(viewModel, null))
                Unit
            }

            5 -> {
                val fragment = owner as ChatbotFragment
                val directive = p1 as ChatbotDirective
                fragment.getViewModel().handleDirective(directive)
                Unit
            }

            6 -> {
                val viewModel = owner as ChatbotViewModelImpl
                (p1 as BaseViewModel.Scope).launch(
                    "startLessonTimer",
                    LessonTimerErrorHandler(viewModel, null),
                )
                Unit
            }

            7 -> {
                val viewModel = owner as ProfileViewModel
                (p1 as BaseViewModel.Scope).launch(
                    "fetchUserWithLearningResults",
                    ErrorRetryCoroutine(viewModel, null),
                )
                Unit
            }

            8 -> {
                // p1 is ignored; the callable's result is returned as it is.
                val call = owner as TransactionCallable
                call.call()
            }

            9 -> {
                val controller = owner as UserEngagementControllerImpl
                val scope = p1 as BaseViewModel.Scope
                // Unlike case 0, the work is launched before the error handler is attached.
                scope.launch(
                    "getNotifications",
                    NotificationsFetchLambda(controller, null),
                )
                scope.handleErrors(NotificationsErrorHandler(controller, null))
                Unit
            }

            10 -> {
                // Returns the holder's update result for the new state.
                ViewStateHolder.update(owner as ViewStateHolder, p1 as ViewState)
            }

            11 -> {
                val view = owner as View
                val adapter = p1 as AnimatorListenerAdapter
                // Pops the view in: opacity and both scales run from 0 to 1 together. Both scale
                // animators share one overshoot interpolator, so the view grows slightly past full
                // size before settling. The set lasts full_animation_duration milliseconds.
                val set = AnimatorSet()
                val interpolator = OvershootInterpolator()
                val animator = ViewAnimations.alphaAnimator(view, 0.0f, 1.0f)
                val animator1 = ViewAnimations.scaleXAnimator(view, 0.0f, 1.0f)
                animator1.interpolator = interpolator
                val animator2 = ViewAnimations.scaleYAnimator(view, 0.0f, 1.0f)
                animator2.interpolator = interpolator
                set.playTogether(animator, animator1, animator2)
                // The listener is added before start, so it receives the start callback as well as
                // the end callback.
                set.addListener(adapter)
                set.duration = view.context.resources.getInteger(R.integer.full_animation_duration)
                    .toLong()
                set.start()
                Unit
            }

            12 -> {
                val viewModel = owner as PaywallViewModelImpl
                (p1 as BaseViewModel.Scope).launch(
                    "loadPrices",
                    LoadPricesErrorHandler(viewModel, null),
                )
                Unit
            }

            13 -> {
                val fragment = owner as OnboardingSalesFragment
                val type = p1 as InfoType
                // Only a successful restore closes the sales screen; every other InfoType does
                // nothing.
                if (type is InfoType.RestorePurchaseSuccess) {
                    fragment.getViewModel().closeSales()
                }
                Unit
            }

            else -> {
                val fragment = owner as ProWelcomeFragment
                val choice = p1 as Choice
                // Any choice other than these three does nothing.
                when (choice) {
                    Choice.CHANGE_B2C_PROFILE -> {
                        // The profile change goes through the shared view model and needs the
                        // fragment's activity, so the fragment must be attached here.
                        val shared = fragment.sharedViewModel
                        shared.changeB2cProfile(fragment.requireActivity())
                    }

                    Choice.CANCEL_B2C_PROFILE_CHANGE -> fragment.getViewModel().cancelB2cProfileChange()
                    Choice.DISMISS_PUSH_NOTIFICATIONS -> fragment.getViewModel().dismissPushNotifications()
                    else -> Unit
                }
                Unit
            }
        }
    }

    /**
     * Owner comes first and caseIndex second; the order is the reverse of the fields.
     */
    constructor(owner: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.owner = owner
    }

    /**
     * Pop-in animation constructor: it fixes caseIndex at 11 and does not use its ViewAnimations
     * argument.
     */
    constructor(view: View, unused: ViewAnimations) : this(view, 11) {
    }
}
