/*
 * Lets the share-streak screen read the current streak and target-language icon as StateFlows, set
 * the streak, and request capture-and-share through its action source.
 */
package streak.share

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import kotlinx.coroutines.flow.StateFlow

interface ShareStreakView: BaseView, ActionSource<ShareStreakAction>
{
    fun captureAndShare()

    fun setCurrentStreak(currentStreak: EarnedStreak)

    val targetLanguageIconRes: StateFlow<Int?>

    val currentStreak: StateFlow<EarnedStreak?>
}
