package app.activity

import app.actions.ActionSource
import app.base.BaseView
import app.streak.BannerState
import app.streak.RevealAnimState
import app.streak.StreakDay2
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.model.billing.sales.SalesMode
import kotlinx.coroutines.flow.StateFlow

/**
 * The streak earned with a lesson: the animated week, the milestone banner, the counter and the
 * fine print, then on to the streak intro, the widget intro, the shop or the share sheet.
 */
interface MilestoneViewModel : BaseView, ActionSource<StreakAction> {
    val isStreakIntroNeeded: StateFlow<Boolean>
    val isStreakWidgetIntroNeeded: StateFlow<Boolean>
    val shouldRecommendWidgetPin: StateFlow<Boolean>
    val animState: StateFlow<RevealAnimState>
    val milestoneUiState: StateFlow<BannerState?>
    val label: StateFlow<String?>
    val finePrint: StateFlow<String?>
    val streakGroups: StateFlow<List<StreakDay2>>
    val currentStreak: StateFlow<Int>

    fun setEarnedStreak(streak: EarnedStreak, salesMode: SalesMode?)
    fun onContentRevealAnimationStarted()
    fun onStreakAnimationStarted()
    fun onFinePrintAnimationStarted()
    fun onFinePrintAnimationFinished()
    fun onPrimaryButtonClicked()
    fun onDismissed()
    fun onCloseClicked()
    fun onLightHapticRequested()
    fun onShareStreakClicked()

    // The names fragment_lesson_result_streak's binding reads: the CTA reads "continue" while an
    // intro comes next, the banner list is the widget pin recommendation.
    @Suppress("UNCHECKED_CAST")
    val titleText get() = label as StateFlow<String>
    @Suppress("UNCHECKED_CAST")
    val finePrintText get() = finePrint as StateFlow<String>
    @Suppress("UNCHECKED_CAST")
    val bannerState get() = milestoneUiState as StateFlow<BannerState>
    val milestoneCount get() = currentStreak
    val primaryCtaFlag get() = isStreakIntroNeeded
    val secondaryCtaFlag get() = isStreakWidgetIntroNeeded
    val isBannerVisible get() = shouldRecommendWidgetPin
    fun onCtaClicked() = onPrimaryButtonClicked()
    fun onContentRevealAnimationFinished() = onStreakAnimationStarted()
    fun onBannerClicked()
    // The shop's result (StreakResultListener): the screen closes.
    fun onResultReceived() = onCloseClicked()
}
