/*
 * Binds the streak info screen's two texts to a StreakInfoViewModel's streak-day and hours-left
 * flows. setViewModel and invalidateAll set dirty bits and request a rebind, and onFieldChange
 * turns emissions of the two observed flows into bits 0x1 and 0x2. executeBindings takes and
 * clears the bits under the lock, re-registers each flow it needs and formats the flow's current
 * value with a plural resource.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import com.belriria.student.R
import databinding.StreakInfoBinding
import streakinfo.StreakInfoViewModel

/**
 * fragment_streak_info. Dirty bits: 0x1 streak days emitted, 0x2 hours left emitted, 0x4 view
 * model set, 0x8 full invalidation.
 */
class FragmentStreakInfoBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : StreakInfoBinding(bindingComponent, root, bindings[1] as TextView, bindings[2] as TextView) {

    /**
     * All bits are set until invalidateAll in the init block narrows the flags to 0x8.
     */
    private var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null),
    )

    init {
        root.tag = null
        streakDaysView.tag = null
        hoursLeftView.tag = null
        setRootTag(root)
        invalidateAll()
    }


    override fun setViewModel(viewModel: StreakInfoViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        requestRebind()
    }

    /**
     * Accepts no variable id; the view model arrives only through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() {
        // 0x8 alone reaches both groups, since masks 0xd and 0xe each include it.
        synchronized(this) { mDirtyFlags = 0x8L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Only whole-value changes of local fields 0 (days) and 1 (hours) count; field 1 sets 0x2.
        if (fieldId != 0 || localFieldId !in 0..1) return false
        synchronized(this) { mDirtyFlags = mDirtyFlags or (1L shl localFieldId) }
        return true
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel
        // 0xd = 0x1 | 0x4 | 0x8: a days emission, a new view model or a full rebind.
        if (dirtyFlags and 0xdL != 0L) {
            val days = viewModel?.streakDays
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, days)
            val count = days?.value
            // With no count the text is empty. A count of 3 picks the plural form for 3 and also
            // fills 3 in as the format argument.
            streakDaysView.text = if (count == null) "" else
                streakDaysView.resources.getQuantityString(R.plurals.streak_info_days, count, count)
        }
        // 0xe = 0x2 | 0x4 | 0x8: an hours emission, a new view model or a full rebind.
        if (dirtyFlags and 0xeL != 0L) {
            val hours = viewModel?.hoursLeftToday
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, hours)
            // A missing flow shows as 0 hours left, whereas a missing days flow leaves its text
            // blank.
            val left = hours?.value ?: 0
            hoursLeftView.text = hoursLeftView.resources.getQuantityString(R.plurals.streak_info_hours_left, left, left)
        }
    }
}
