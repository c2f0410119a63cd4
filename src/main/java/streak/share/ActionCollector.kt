/*
 * Receives ShareStreakAction values and, for CaptureAndShare, passes the fragment's content view
 * to shareView.
 */
package streak.share

import com.belriria.student.feature.dashboard.learning.lesson.streak.share.ShareStreakFragment
import kotlinx.coroutines.flow.FlowCollector

class ActionCollector(val fragment: ShareStreakFragment): FlowCollector<ShareStreakAction>
{
    override suspend fun emit(event: ShareStreakAction)
    {
        when (event)
        {
            is ShareStreakAction.CaptureAndShare ->
            {
                fragment.shareView(fragment.binding.content)
            }
        }
    }
}
