/*
 * Defines the one-shot events the onboarding sales screen emits. subscribeObservers turns each
 * subclass into a lesson start, a screen or shop navigation, the parent gate, or a change to the
 * loading overlay.
 */
package onboarding.sales

import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments

sealed class OnboardingSalesEvent {

    /**
     * Handled the same way as StartPlacementTest: both start a lesson from the carried arguments
     * with the fragment's intro result launcher.
     */
    data class StartOnboardingLesson(val lessonArguments: LessonArguments) : OnboardingSalesEvent()

    data class StartPlacementTest(val lessonArguments: LessonArguments) : OnboardingSalesEvent()

    data object NavigateToShop : OnboardingSalesEvent()

    /** A kid's shop: the parent gate first. */
    data object ShowBravoFen : OnboardingSalesEvent()

    data object NavigateToWelcomePro : OnboardingSalesEvent()

    data object NavigateToDashboard : OnboardingSalesEvent()

    data object NavigateToThirdPartyLogin : OnboardingSalesEvent()

    data object ShowLoadingScreen : OnboardingSalesEvent()

    data object HideLoadingScreen : OnboardingSalesEvent()

    data class NavigateToInfo(val infoType: InfoType) : OnboardingSalesEvent()
}
