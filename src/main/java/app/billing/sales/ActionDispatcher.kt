/*
 * Routes a one-argument callback to a screen, view-model or animation action chosen by the integer
 * kind fixed at construction. Each call casts the captured target and the argument to the types
 * its kind expects, so a mismatched pairing fails with a ClassCastException only when invoked.
 * Most kinds run a side effect and return Unit, but kinds 4 and 5 return a computed value. Any
 * kind outside 0 to 10 falls through to the organization-login registration branch.
 */
package app.billing.sales

import actions.ActionRegistry
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import app.animation.AnimationHelper
import app.animation.CustomEaseInterpolator
import app.expression.viewmodel.ExpressionEvent
import app.expression.viewmodel.ExpressionViewModel
import card.ExpressionCard
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.billing.sales.SalesFragment
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragment
import com.belriria.student.model.learning.expression.ExpressionReference
import effectdata.Effect
import effects.EffectHandler
import rendato.RendaToEvent
import organizationlogin.LoginAction
import organizationlogin.LoginClick
import app.onboarding.organizationlogin.OrganizationLoginViewModelImpl
import outcome.Outcome
import restorepurchase.RestorePurchaseAction
import restorepurchase.RestorePurchaseClick
import restorepurchase.RestorePurchaseViewModel
import screen.ScreenViewModel
import screenstate.ScreenUpdate
import session.SessionController
import tracking.EventTracker

/**
 * Shared one-argument callback; [kind] selects what is done with [target] and the argument.
 */
class ActionDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Binds the view as target with kind 6, so invoking with an animator listener plays the
     * entrance animation on it.
     */
    constructor(view: View, animationHelper: AnimationHelper) : this(view, 6)

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as SalesFragment
                val infoType = argument as InfoType
                // Only a successful restore closes the sales screen, and every other info type is
                // ignored.
                if (infoType is InfoType.RestorePurchaseSuccess) {
                    fragment.viewModel().close()
                }
                Unit
            }
            1 -> {
                val fragment = target as LessonItemContainerFragment
                val choice = argument as Choice
                // Staying in the lesson triggers onStayInLesson first, and every choice, including
                // this one, is then passed to onChoiceSelected.
                if (choice == Choice.STAY_IN_LESSON) {
                    fragment.viewModel().onStayInLesson()
                }
                fragment.viewModel().onChoiceSelected(choice)
                Unit
            }
            2 -> {
                val viewModel = target as ScreenViewModel
                val update = argument as ScreenUpdate.Changed
                // Writes the changed value into the view model's state holder.
                ScreenViewModel.stateOf(viewModel).value = update.value()
                Unit
            }
            3 -> {
                val controller = target as SessionController
                controller.owner().dispatcher().dispatch()
                // Listeners are notified only while the controller is not done, after the owner's
                // dispatcher has already run.
                if (!controller.isDone()) {
                    controller.listeners().notifyChanged()
                }
                Unit
            }
            // Returns whatever the effect handler produces instead of Unit.
            4 -> EffectHandler.handle(target as EffectHandler, argument as Effect)
            5 -> {
                val event = argument as EventTracker.PendingEvent
                // Returns a copy of the pending event marked ERROR and carrying the error of the
                // captured failure.
                EventTracker.PendingEvent.copyWith(
                    event,
                    null,
                    null,
                    0,
                    EventTracker.PendingEvent.Status.ERROR,
                    (target as Outcome.Failure).error(),
                    0L,
                    0L,
                    32383
                )
            }
            6 -> {
                val view = target as View
                val listener = argument as AnimatorListenerAdapter
                // Cancels any running property animation first so it cannot overwrite the alpha
                // and scale set below.
                view.animate()?.cancel()
                val context = view.context
                val set = AnimatorSet()
                val interpolator = CustomEaseInterpolator()
                // Fade in while scaling up from 40 %.
                val fade = AnimationHelper.alpha(view, 0.0f, 1.0f)
                fade.interpolator = interpolator
                val scaleX = AnimationHelper.scaleX(view, 0.4f, 1.0f)
                scaleX.interpolator = interpolator
                val scaleY = AnimationHelper.scaleY(view, 0.4f, 1.0f)
                scaleY.interpolator = interpolator
                // All three animators run in parallel with one shared easing curve, so the view
                // reaches full opacity and full size at the same moment.
                set.playTogether(fade, scaleX, scaleY)
                set.addListener(listener)
                // The duration comes from an integer resource, and the listener is added before
                // start so it sees the start callback.
                set.setDuration(context.resources.getInteger(2131427340).toLong())
                set.start()
                Unit
            }
            7 -> {
                val viewModel = target as ExpressionViewModel
                val reference = argument as ExpressionReference
                // The card state is set before ShowCard is sent, so a receiver of the event can
                // already read the selected card.
                ExpressionViewModel.selectedCardOf(viewModel).value =
                    ExpressionCard(reference.expression, reference.translation, false)
                viewModel.events().send(ExpressionEvent.ShowCard)
                Unit
            }
            8 -> {
                val activity = target as LessonActivity
                activity.viewModel().onBackPressed()
                Unit
            }
            9 -> {
                val fragment = target as OnboardingItemFragment
                val event = argument as RendaToEvent
                fragment.viewModel().onRendaToEvent(event)
                Unit
            }
            10 -> {
                val viewModel = target as RestorePurchaseViewModel
                val builder = argument as ActionRegistry.Builder
                // Registers the restore view model as the default action and under the
                // onRestorePurchaseButtonClicked name for the button click.
                builder.setDefaultAction(RestorePurchaseAction(viewModel, null))
                builder.addAction("onRestorePurchaseButtonClicked", RestorePurchaseClick(viewModel, null))
                Unit
            }
            else -> {
                // Reached for kind 11 and for any other unlisted kind, including negative values.
                val viewModel = target as OrganizationLoginViewModelImpl
                val builder = argument as ActionRegistry.Builder
                builder.setDefaultAction(LoginAction(viewModel, null))
                builder.addAction("onLoginButtonClicked", LoginClick(viewModel, null))
                Unit
            }
        }
    }
}
