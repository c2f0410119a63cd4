/*
 * Collects the fragment's view model action flow with an ActionCollector, suspending while effects
 * are handled one by one.
 */
package app.drarinex.evaluation

import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment

suspend fun subscribeToActions(fragment: LessonResultSummaryFragment) {
    fragment.viewModel.actions.collect(ActionCollector(fragment))
}
