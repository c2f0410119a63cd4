package com.belriria.student.feature.dashboard.learning.exercise.pronunciation

import app.expression.viewmodel.ExpressionViewModel
import app.flashcard.FlashCardModel
import app.speech.recognition.ChatbotEvent
import com.belriria.student.model.learning.exercise.PronunciationExercise
import evaluation.CheckResult
import events.EventChannel
import exercise.common.AudioExerciseViewModel
import kotlinx.coroutines.flow.StateFlow
import permission.PermissionResult

/**
 * The pronunciation exercise: the expression's card and audio, the record button (held while
 * speaking) and the microphone permission's blocker; what was heard is checked by the lesson.
 */
interface PronunciationViewModel : AudioExerciseViewModel<PronunciationExercise, CheckResult>, ExpressionViewModel {
    fun getActionEvents(): EventChannel<LearnAction>

    /** True while the microphone is not allowed: the blocker with "open settings" shows. */
    fun getShouldShowBlockerView(): StateFlow<Boolean>

    /** The recognizer's last event (Started while recording). */
    fun getSpeechRecognizerState(): StateFlow<ChatbotEvent>

    fun getFlashCardModel(): StateFlow<FlashCardModel?>

    fun onRecordButtonTouched(event: TouchEvent)

    fun onPermissionStateChanged(permissionState: PermissionResult)

    fun onOpenSettings()

    /** Back from the app's settings: the permission is checked again. */
    fun onSettingsReturned()

    fun cancelRecognition()

    /** Forgets what was heard and the verdict, for another try. */
    fun clearResult()

    /** Releases the speech recognizer. */
    fun destroy()
}
