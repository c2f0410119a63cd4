package dialog

import O1.c_2
import android.view.View
import com.facebook.internal.b_2
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.textfield.k_2
import com.belriria.student.feature.dashboard.learning.lesson.lesson_intro.LessonIntroDialogFragment
import com.belriria.student.network.error.ErrorModel

/**
 * type 0 to 3 each expect a specific target class; any other value expects
 * LessonIntroDialogFragment. A mismatched target throws ClassCastException.
 */
class DialogClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as ErrorModel).clickAction?.invoke()
            1 -> (target as b_2).cancel()
            2 -> (target as DeviceAuthDialog).l()
            3 -> (target as k_2).z()
            else -> (target as LessonIntroDialogFragment).run {
                viewModel.stopAudio()
                c_2.a(this).p()
            }
        }
    }
}
