/*
 * Routes one function-typed callback to unrelated screens, choosing the body by the integer kind
 * fixed at construction and casting both target and argument to the types that branch expects.
 * Most branches receive a BaseViewModel.Scope, start a named safeLaunch with a handler object
 * built from the target, and return Unit. Kinds 2 and 5 instead return a computed value. A kind
 * that does not match the real target or argument type fails with ClassCastException at the cast.
 */
package app.choicedialog

import analytics2.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import paywall.PaywallViewModelImpl
import app.core.time.CorrectMessageJob
import app.core.time.ExpressionsViewModel
import app.dashboard.languagechooser.LanguageProgressJob
import app.dkt.offboarding.DktOffboardingViewModelImpl
import app.evrarix.coroutines.ApiManager
import app.learning.LearnEventTracker
import app.lesson.Assignment
import app.lesson.AssignmentsViewModelImpl
import com.belriria.student.feature.billing.paywall.PaywallFragment
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixViewModelImpl
import com.belriria.student.model.billing.Product
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The same target and kind are used on every invoke, so one instance always runs the same branch
 * against the same object.
 */
class ActionLambda(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                with(target as ChoiceViewModelImpl) {
                    (p1 as BaseViewModel.Scope).safeLaunch("pauseTimer", PauseTimerJob.PauseTimerErrorHandler(target))
                    return Unit
                }
            }
            1 -> {
                with(target as AssignmentsViewModelImpl) {
                    @Suppress("UNCHECKED_CAST")
                    val assignments = p1 as Flow<List<Assignment>>
                    // The work is tied to viewModelScope and ends when that scope is cancelled;
                    // invoke returns Unit without waiting for assignmentsJob.
                    viewModelScope.launch {
                        assignmentsJob(target, assignments)
                    }
                    return Unit
                }
            }
            2 -> {
                with(target as LearnEventTracker) {
                    val it = p1 as AnalyticsEvent.LearnEvent
                    // Elapsed time is the clock minus startedAtMillis, e.g. started at 1000 with
                    // the clock at 4500 gives elapsedTimeMillis 3500; all other fields are kept.
                    return it.copy(
                        elapsedTimeMillis = timeProvider.currentTimeMillis() - it.startedAtMillis
                    )
                }
            }
            3 -> {
                with(target as LanguageChooserViewModelImpl) {
                    (p1 as BaseViewModel.Scope).safeLaunch("getLanguageProgress", LanguageProgressJob.LanguageProgressErrorHandler(target))
                    return Unit
                }
            }
            4 -> {
                with(target as ExpressionsViewModel) {
                    (p1 as BaseViewModel.Scope).safeLaunch("correctMessage", CorrectMessageJob.CorrectMessageErrorHandler(target))
                    return Unit
                }
            }
            5 -> {
                // Renders a type argument the way it appears in a Kotlin type string
                target as TypeReference
                val projection = p1 as KTypeProjection
                val variance = projection.variance
                // A null variance marks a star projection, so the type is not looked at.
                if (variance == null) {
                    return "*"
                }
                // A nested TypeReference is rendered by its own asString; any other KType falls
                // back to toString.
                val typeString = (projection.type as? TypeReference)?.asString(true) ?: projection.type.toString()
                // For example, variance IN with the type rendered as "T" gives "in T", while
                // INVARIANT returns the type text unchanged.
                return when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
            6 -> {
                with(target as DktOffboardingViewModelImpl) {
                    (p1 as BaseViewModel.Scope).run {
                        // The error handler is attached to the scope before the named work is
                        // launched.
                        onError(DktOffboardingViewModelImpl.HideLogoutProgress(target))
                        safeLaunch("onSecondaryButtonClicked", DktOffboardingViewModelImpl.RetrySecondaryClick(target))
                    }
                    return Unit
                }
            }
            7 -> {
                with(target as EvraRixViewModelImpl) {
                    (p1 as BaseViewModel.Scope).safeLaunch("registerDevice", ApiManager.RegisterDeviceErrorHandler(target))
                    return Unit
                }
            }
            8 -> {
                with(target as PaywallFragment) {
                    // Kind 8 only forwards the selected product to the fragment's view model; no
                    // scope is involved.
                    viewModel.onProductSelected(p1 as Product)
                    return Unit
                }
            }
            else -> {
                // Any kind outside 0 to 8, negative values included, lands in this
                // restore-purchase branch.
                with(target as PaywallViewModelImpl) {
                    (p1 as BaseViewModel.Scope).run {
                        onError(PaywallViewModelImpl.RestoreErrorHandler(target))
                        safeLaunch("onRestorePurchaseClicked", PaywallViewModelImpl.RestoreRetrier(target))
                    }
                    return Unit
                }
            }
        }
    }
}
