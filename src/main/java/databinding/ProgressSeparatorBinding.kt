/*
 * Wraps an inflated progress_separator view and sets its opacity from the separator model it is
 * given.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.belriria.student.R
import lessonitem.ProgressModel

/** The line between two steps of the lesson's step bar (progress_separator). */
class ProgressSeparatorBinding(private val view: View) : ViewBinding {

    var item: ProgressModel.Separator? = null
        set(value) {
            field = value
            // Both a null item and a not-done separator fall to 0.3, so the view shows at full
            // opacity only when isDone is true.
            view.alpha = if (value?.isDone == true) 1f else 0.3f
        }

    override fun getRoot(): View = view

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProgressSeparatorBinding =
            ProgressSeparatorBinding(inflater.inflate(R.layout.progress_separator, parent, attachToParent))
    }
}
