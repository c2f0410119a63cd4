/*
 * Routes a one-argument callback to one of twelve actions selected by kind, casting the untyped
 * target and argument to what each action expects. Several kinds receive a TaskRunner scope and
 * use it to launch a named task built from the target, some after first installing an error
 * handler or assigning a group on that same scope; the others call a view model or helper directly
 * and return Unit or the helper's result.
 */
package app.assignment.status

import Y1.d_2
import Y1.u_2
import com.belriria.student.feature.billing.paywall.PaywallFragment
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.learn.LoadErrorContinuation
import com.belriria.student.feature.dashboard.level_chooser.RendaToFragment
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import app.dashboard.BadgeErrorHandler
import app.dashboard.BadgeErrorRecovery
import app.dashboard.DashboardViewModel2
import events.Event
import app.lesson4.GetLessonErrorHandler
import app.lesson4.LessonRepository
import rendato.RendaToResult
import login.TrialLoginErrorHandler
import login.TrialLoginHandler
import login.TrialLoginRecovery
import practice.lessons.PracticeLessonsViewModelImpl
import app.speech.recognition.SpeechRecognizerAdapterImpl
import tasks.TaskRunner

/** One-argument callback; [kind] selects which one runs on [target]. */
class LambdaDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModel = target as ClassroomClassListViewModelImpl
                val scope = arg as TaskRunner.Scope
                // The error handler is set on the scope before launchTask, so it is already
                // registered when the fetchClassroomClasses task is started; kinds 3 and 8 keep
                // the same order.
                scope.setErrorHandler(FetchClassroomClassesErrorHandler(viewModel, null))
                scope.launchTask("fetchClassroomClasses", FetchClassroomClassesBlock(viewModel, null))
                return Unit
            }
            1 -> return SpeechRecognizerAdapterImpl.buildPendingEventUpdate(target as SpeechRecognizerAdapterImpl, arg as Event.LearnEvent)
            2 -> {
                val fragment = target as RendaToFragment
                fragment.viewModel.onLevelSelected(arg as RendaToResult)
                return Unit
            }
            3 -> {
                val viewModel = target as DashboardViewModel2
                val scope = arg as TaskRunner.Scope
                scope.setErrorHandler(BadgeErrorHandler(viewModel, null))
                scope.launchTask("updateBottomNavigationViewBadges", BadgeErrorRecovery(viewModel, null))
                return Unit
            }
            4 -> {
                // Compares the argument with the captured string by value: a null argument returns
                // false and equal text such as "abc" against "abc" returns true, so this kind
                // yields a Boolean rather than Unit.
                val expected = target as String
                return (arg as String?) == expected
            }
            5 -> {
                val viewModel = target as LearnViewModelImpl
                val scope = arg as TaskRunner.Scope
                // Only this kind assigns a group, here learnFragmentGroup, before launching, and
                // it installs no error handler.
                scope.setGroup("learnFragmentGroup")
                scope.launchTask("loadLevelContentItems", LoadErrorContinuation(viewModel, null))
                return Unit
            }
            6 -> {
                val viewModel = target as PracticeLessonsViewModelImpl
                PracticeLessonsViewModelImpl.getOnScreenAppear(viewModel).h(Unit)
                return Unit
            }
            7 -> return (target as u_2).h(arg as d_2)
            8 -> {
                val handler = target as TrialLoginHandler
                val scope = arg as TaskRunner.Scope
                scope.setErrorHandler(TrialLoginErrorHandler(handler, null))
                scope.launchTask("onTrialLoginStarted", TrialLoginRecovery(handler, null))
                return Unit
            }
            9 -> {
                val repository = target as LessonRepository
                (arg as TaskRunner.Scope).launchTask("getLesson", GetLessonErrorHandler(repository, null))
                return Unit
            }
            10 -> {
                val viewModel = target as OnboardingViewModelImpl
                viewModel.navigateForward(false)
                return Unit
            }
            else -> {
                val fragment = target as PaywallFragment
                fragment.viewModel.sendAnalyticsEvent()
                return Unit
            }
        }
    }
}
