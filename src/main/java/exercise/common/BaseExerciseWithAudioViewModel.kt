/*
 * Keeps an exercise's audio in step with the exercise the parent screen is showing. The parent
 * reports its current id through onLessonIdChanged, and the init block pairs that id with the
 * exercise flow. Playback starts when the two ids match and stops when they differ. On each match,
 * auto-play reads the silent-mode setting once and passes its negation to the player.
 */
package exercise.common

import androidx.lifecycle.viewModelScope
import app.settings.AppSettingsRepository
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.exercise.Exercise
import db.ExerciseRepository
import evaluation.CheckResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import crash.CrashReporter
import user.repository.UserRepository
import kotlin.coroutines.CoroutineContext

abstract class BaseExerciseWithAudioViewModel<ExerciseType: Exercise, EvaluationType: CheckResult>(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val audioPlayerViewModel: AudioPlayerController,
    private val appSettingsRepository: AppSettingsRepository,
) : BaseExerciseViewModel<ExerciseType, EvaluationType>(crashlytics, userRepository, exerciseRepository, coroutineContext), AudioExerciseViewModel<ExerciseType, EvaluationType> {

    /**
     * Null until the parent first calls onLessonIdChanged, and filterNotNull keeps the collector
     * idle until then; a later null is dropped, so the last id stays in force.
     */
    private val currentExerciseIdInParent: MutableStateFlow<Long?> = MutableStateFlow(null)

    init {
        audioPlayerViewModel.pause()
        // Because of distinctUntilChanged, a repeated result does not restart the audio; for
        // example, the exercise re-emitting while the parent stays on it produces the same result.
        viewModelScope.launch {
            // Plays the audio only while the parent is showing this exercise
            combine(exercise.filterNotNull(), currentExerciseIdInParent.filterNotNull()) { exercise, currentSelectedExerciseInParentId -> exercise.id == currentSelectedExerciseInParentId }
                .distinctUntilChanged()
                .collect { parentIsOnThisExercise ->
                    if (parentIsOnThisExercise) {
                        maybeAutoPlayAudio()
                    } else {
                        audioPlayerViewModel.stop()
                    }
                }
        }
    }

    /**
     * Only the first settings value is read, so changing silent mode later does not affect audio
     * already started; nothing plays when getAudio returns null.
     */
    private suspend fun maybeAutoPlayAudio() {
        val isSystemLanguage = appSettingsRepository.getAppSettingsFlow().first().silentModeEnabled
        getAudio()?.let {
            audioPlayerViewModel.play(it, isSystemLanguage.not())
        }
    }

    override fun onLessonIdChanged(lessonId: Long?) {
        currentExerciseIdInParent.value = lessonId
    }
}
