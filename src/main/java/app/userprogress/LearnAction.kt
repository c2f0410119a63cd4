package app.userprogress

import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.model.billing.sales.SalesMode

/** Steps of the progress summary after a lesson, sent by its view model to the screen. */
sealed class LearnAction {
    object NavigateToInfo : LearnAction()
    /** The lesson result asks for Google Play's in-app review (ReviewLauncher). */
    object RequestInAppReview : LearnAction()
    object NavigateToProWelcome : LearnAction()
    object NavigateToPromotionError : LearnAction()
    object Loading : LearnAction()
    data class NavigateToSales(val levelUpAmount: Float, val animateArcNgButtonForRank: Boolean) : LearnAction()
    data class NavigateToLesson(val salesMode: SalesMode) : LearnAction()
    data class NavigateToRendaTo(val streak: EarnedStreak, val mode: SalesMode?) : LearnAction()
}
