/*
 * A Dagger factory that wraps the system input method manager from its provider in the default
 * keyboard control and returns it as the KeyboardControl interface.
 */
package app.keyboard

import android.view.inputmethod.InputMethodManager
import dagger.internal.Factory
import javax.inject.Provider
import lesson.ui.DefaultKeyboardControl
import lesson.ui.KeyboardControl

class KeyboardControlFactory(
    private val inputMethodManagerProvider: Provider<InputMethodManager>
) : Factory<KeyboardControl> {
    override fun get(): KeyboardControl = DefaultKeyboardControl(inputMethodManagerProvider.get())
}
