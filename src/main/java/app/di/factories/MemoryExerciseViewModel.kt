package app.di.factories

import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExercise
import evaluation.CheckResult
import exercise.common.ApiManager
import kotlinx.coroutines.flow.StateFlow

/** The memory exercise's board: its cards, the animations of judged pairs and, once checked, the pairs. */
interface MemoryExerciseViewModel : ApiManager<MemoryExercise, CheckResult> {
    val memoryCards: StateFlow<List<MemoryCardItem>>
    val cardAnimationsByPosition: StateFlow<Map<Int, LearnAction>>
    val solutionItems: StateFlow<List<LessonItem>>

    fun selectCard(position: Int)
    fun stopAudio()
    fun markAnimationStarted(animation: LearnAction)
    fun onAnimationFinished(animation: LearnAction)
    suspend fun vibrateAfterDelay(success: Boolean)
}
