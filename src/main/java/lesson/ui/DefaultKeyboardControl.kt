/*
 * Exposes the lesson screen's speech/keyboard state as a read-only StateFlow and shows or hides
 * the soft keyboard for a view. State changes arrive from ScreenStateHolder through the observer
 * registered at construction. attachTo adds two lifecycle observers to the activity: one built on
 * its content root, and one that sets the holder back to CLOSED on destroy.
 */
package lesson.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import keyboard.KeyboardObserver
import keyboard.RecognizedSpeech
import keyboard.ScreenStateHolder

class DefaultKeyboardControl(private val inputMethodManager: InputMethodManager) : KeyboardControl {

    private val _state: MutableStateFlow<RecognizedSpeech> = MutableStateFlow(
        RecognizedSpeech.CLOSED
    )
    override val state: StateFlow<RecognizedSpeech> = _state.asStateFlow()

    init {
        // This observer is registered without a lifecycle owner, so it gets holder updates no
        // matter which screen is active; every emitted value must be a RecognizedSpeech or the
        // cast throws.
        ScreenStateHolder.stateData().observeForever(FunctionObserver { updateState(this, it as RecognizedSpeech) })
    }

    override fun attachTo(lessonActivity: LessonActivity) {
        lessonActivity.lifecycle.addObserver(
            KeyboardObserver((lessonActivity.findViewById<View>(
                android.R.id.content
            ) as ViewGroup))
        )
        lessonActivity.lifecycle.addObserver(ScreenCloseObserver())
    }

    override fun hideKeyboard(view: View) {
        // From API 30 the window insets controller handles the IME. When the view gives no
        // controller, nothing happens and the input method manager isn't used.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = view.windowInsetsController
            if (controller != null) {
                controller.hide(WindowInsets.Type.ime())
            }
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun showKeyboard(view: View) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = view.windowInsetsController
            if (controller != null) {
                controller.show(WindowInsets.Type.ime())
            }
        } else {
            inputMethodManager.showSoftInput(view, 0)
        }
    }

    companion object {
        @JvmStatic
        fun updateState(control: DefaultKeyboardControl, state: RecognizedSpeech) {
            // This is the only write to the flow. StateFlow ignores a value equal to the current
            // one, so repeating a state sends collectors nothing new.
            control._state.value = state
        }
    }
}
