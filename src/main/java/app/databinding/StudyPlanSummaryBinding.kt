/*
 * Shows a StudyPlanState as a title resource and a summary text chosen by language. setState marks
 * bit 1 and invalidateAll marks bit 2. executeBindings clears the flags under the lock and writes
 * both views when either bit was set.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.imageview.ShapeableImageView
import com.belriria.student.R
import app.ui.listeners.StudyPlanState

/**
 * The base type receives the mapped views in its own parameter order, not in slot order.
 */
class StudyPlanSummaryBinding private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>) :
    BindingBase(bindingComponent, root, os[4] as View, os[6] as ShapeableImageView, os[2] as TextView, os[1] as TextView, os[3] as View) {

    private var mDirtyFlags = -1L
    private val mboundView0: ConstraintLayout = os[0] as ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds))

    init {
        mboundView0.tag = null
        summaryView.tag = null
        titleView.tag = null
        setRootTag(root)
        invalidateAll()
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Views found by id rather than by tag, keyed to slots 3 to 7.
         */
        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.hint, 3)
            put(2131362085, 4)
            put(R.id.imageView, 5)
            put(R.id.progressImage, 6)
            put(R.id.loadingView, 7)
        }
    }

    /**
     * Returns false for every id, so the state can only be set through setState.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * Stores the state, marks bit 1, notifies with property id 19 and schedules a pass.
     */
    override fun setState(studyPlanState: StudyPlanState?) {
        this.studyPlanState = studyPlanState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(19)
        requestRebind()
    }

    public override fun executeBindings() {
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val state = studyPlanState
        val changed = dirtyFlags and 3L
        // titleResId is 0 unless a flag is set and a state is present.
        val titleResId = if (changed != 0L && state != null) state.titleResId else 0
        if (changed != 0L) {
            // If there is neither a summary for the language nor one without a language code,
            // first throws NoSuchElementException.
            val text: CharSequence = if (state != null) {
                // Prefer the summary of the selected language, else the one without a language code
                val summary = state.studyPlan.studyPlanSummaries.firstOrNull { it.languageCode == state.language?.code }
                    ?: state.studyPlan.studyPlanSummaries.first { it.languageCode == null }
                // studyPlanSummary is used as a resource id and resolved to text.
                summaryView.context.resources.getText(summary.studyPlanSummary) ?: ""
            } else {
                ""
            }
            summaryView.text = text
            titleView.setText(titleResId)
        }
    }

    /**
     * Pending while any flag bit remains set.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Overwrites the flags with bit 2, which the 3L mask in executeBindings treats the same as bit
     * 1.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }
}
