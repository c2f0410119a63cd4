/*
 * Suspends while collecting the fragment view model's actions, dispatching each one through
 * TranscriptActionCollector until the collection ends or is cancelled.
 */
package renlenex

import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment

class SubscribeToTranscriptActionsCollector(private val fragment: RenleNexFragment) {
    suspend fun subscribe() {
        fragment.viewModel.actions.collect(TranscriptActionCollector(fragment))
    }
}
