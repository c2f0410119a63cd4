/*
 * Click listener whose integer type decides both how its untyped target is cast and what a click
 * does: run an ErrorModel's click action, cancel a WebDialog, dismiss a DeviceAuthDialog, or clear
 * a TextInputLayout's text.
 */
package dialog

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_intro.LessonIntroDialogFragment
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.textfield.TextInputLayout
import com.belriria.student.network.error.ErrorModel

class DialogClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as ErrorModel).clickAction?.invoke()
            1 -> (target as WebDialog).cancel()
            2 -> (target as DeviceAuthDialog).dismiss()
            3 -> (target as TextInputLayout).editText?.text?.clear()
            else -> (target as LessonIntroDialogFragment).run {
                viewModel.stopAudio()
                NavHostFragment.findNavController(this).popBackStack()
            }
        }
    }
}
