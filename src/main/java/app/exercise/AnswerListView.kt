package app.exercise

import Xd.x0_2
import app.youtube.playerstate.YouTubePlayerController
import exercise.common.ExerciseViewModel

/**
 * Adds the answer list and answer selection by id to the exercise and player contracts.
 */
interface YouTubeChooserViewModel : ExerciseViewModel, YouTubePlayerController {
    fun observeAnswers(): x0_2<List<AnswerItem>>
    fun selectAnswer(answerId: Long)
}
