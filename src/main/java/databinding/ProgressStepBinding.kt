/*
 * Wraps an inflated progress_step view and maps a step model onto the view's activated and
 * selected states and its opacity, which state-based drawables can react to.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.belriria.student.R
import lessonitem.ProgressModel

/** A step of the lesson's step bar (progress_step): full when done, marked when current. */
class ProgressStepBinding(private val view: View) : ViewBinding {

    var item: ProgressModel.Step? = null
        set(value) {
            field = value
            // Activated carries done and selected carries current. A null item clears both.
            view.isActivated = value?.isDone == true
            view.isSelected = value?.isCurrent == true
            // A step that is neither done nor current, or a null item, is dimmed to 0.3.
            view.alpha = if (value?.isDone == true || value?.isCurrent == true) 1f else 0.3f
        }

    override fun getRoot(): View = view

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProgressStepBinding =
            ProgressStepBinding(inflater.inflate(R.layout.progress_step, parent, attachToParent))
    }
}
