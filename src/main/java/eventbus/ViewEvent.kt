package eventbus

import com.belriria.student.model.classroom.ClassroomClass

/**
 * Events passed between screens through the [EventBus].
 */
sealed class ViewEvent {
    /** The dashboard's startup action has been handled. */
    data object StartupActionProcessed : ViewEvent()

    data object OpenClassroomTab : ViewEvent()

    data object OpenBonusSection : ViewEvent()

    /** A streak widget was added to the home screen. */
    data object StreakWidgetChanged : ViewEvent()

    /** The user joined a class. */
    data class ClassResult(val classroomClass: ClassroomClass) : ViewEvent()

    /** A lesson was unlocked; the Learn tab animates its lock icon. */
    data class ClassroomEventWrapper(val id: Long) : ViewEvent()

    /** Sign-in with an organisation code was chosen; onboarding starts over. */
    data object ShopEventData : ViewEvent()

    /** A sign-in from the shop in onboarding mode finished. */
    data class OnboardingEventWrapper(val isFirstLogin: Boolean) : ViewEvent()

    /** A sign-in from the shop in dashboard mode finished; the app restarts. */
    data object DashboardEventWrapper : ViewEvent()

    data object SettingsEvent : ViewEvent()

    data object LearnEvent : ViewEvent()

    data object PracticeEvent : ViewEvent()
}
