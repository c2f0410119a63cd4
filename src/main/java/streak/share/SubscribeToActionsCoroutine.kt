/*
 * Suspends while routing every action from the fragment's view model to an ActionCollector.
 */
package streak.share

import com.belriria.student.feature.dashboard.learning.lesson.streak.share.ShareStreakFragment

suspend fun subscribeToActions(fragment: ShareStreakFragment)
{
    fragment.viewModel.actions.collect(ActionCollector(fragment))
}
