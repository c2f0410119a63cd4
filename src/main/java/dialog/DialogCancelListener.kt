/*
 * Cancel listener that dispatches on its numeric type: 0 runs an ErrorModel's optional cancel
 * action, and any other value cancels a WebDialog.
 */
package dialog

import android.content.DialogInterface
import com.facebook.internal.WebDialog
import com.belriria.student.network.error.ErrorModel

class DialogCancelListener(val target: Any, val type: Int) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        when (type) {
            0 -> (target as ErrorModel).cancelAction?.invoke()
            else -> (target as WebDialog).cancel()
        }
    }
}
