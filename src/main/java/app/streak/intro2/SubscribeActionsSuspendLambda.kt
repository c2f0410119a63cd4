/*
 * Collects the view model's actions with ActionCollector, suspending while collection lasts.
 */
package app.streak.intro2

import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.widget.StreakWidgetIntroFragment

internal suspend fun StreakWidgetIntroFragment.subscribeActions() {
    viewModel.actions.collect(ActionCollector(this))
}
