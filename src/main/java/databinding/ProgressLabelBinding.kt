/*
 * Wraps progress_label, whose inflated root must be a TextView. inflate casts the root and throws
 * ClassCastException otherwise.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belriria.student.R
import lessonitem.ProgressModel

/** The position label at the end of the lesson's step bar (progress_label). */
class ProgressLabelBinding(val label: TextView) : ViewBinding {

    /**
     * Setting it only stores the model. The label's text is not changed here.
     */
    var item: ProgressModel.Label? = null

    override fun getRoot(): TextView = label

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProgressLabelBinding =
            ProgressLabelBinding(inflater.inflate(R.layout.progress_label, parent, attachToParent) as TextView)
    }
}
