/*
 * Combines exercise API management and audio playback control with a suspending lookup of the
 * exercise's optional audio.
 */
package exercise.common

import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Exercise
import evaluation.CheckResult

interface AudioExerciseViewModel<ExerciseType: Exercise, EvaluationType: CheckResult> : ApiManager<ExerciseType, EvaluationType>, AudioPlayerController {
    suspend fun getAudio(): Audio?
}
