/*
 * Screen model contract that combines ApiManager, typed on the exercise and its check result, with
 * player control. It exposes answer items and takes selections by id.
 */
package app.exercise

import com.belriria.student.model.learning.exercise.YouTubeChooserExercise
import evaluation.CheckResult
import kotlinx.coroutines.flow.StateFlow
import app.youtube.playerstate.YouTubePlayerController
import exercise.common.ApiManager

interface YouTubeChooserViewModel : ApiManager<YouTubeChooserExercise, CheckResult>, YouTubePlayerController {
    fun observeAnswers(): StateFlow<List<AnswerItem>>
    fun selectAnswer(answerId: Long)
}
