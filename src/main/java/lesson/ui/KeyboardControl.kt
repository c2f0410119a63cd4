/*
 * Contract for lesson keyboard handling: an observable speech state, binding to a LessonActivity,
 * and showing or hiding the keyboard for a view.
 */
package lesson.ui

import kotlinx.coroutines.flow.StateFlow
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import android.view.View
import keyboard.RecognizedSpeech

interface KeyboardControl {
    val state: StateFlow<RecognizedSpeech>

    fun attachTo(lessonActivity: LessonActivity)

    fun hideKeyboard(view: View)

    fun showKeyboard(view: View)
}
