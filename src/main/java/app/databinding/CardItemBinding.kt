/*
 * Binds a card row to a card type, its stats, a title, an enabled flag and two click listeners.
 * Each typed setter stores its value, sets one bit in mDirtyFlags under the lock and requests a
 * rebind. executeBindings then takes and clears those bits and updates only the view groups whose
 * bits were set. Bit 0x80, set by invalidateAll, is in every group mask, so a full invalidation
 * rewrites every view. The included badge binding in headerDetails is invalidated, flushed and
 * given the lifecycle owner along with this one.
 */
package app.databinding

import adapters.CardBindingAdapters
import adapters.ViewBindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import dashboard.profile.CardType
import com.robinhood.ticker.TickerView
import stats.CardStats

/**
 * The private constructor takes the 16-slot array from mapBindings and passes the ticker row's
 * views up to TickerRowBinding. Slot 12 holds the included badge binding, and slots 13 to 15 are
 * read only in init.
 */
class CardItemBinding private constructor(bindingComponent: DataBindingComponent?, view: View, os: Array<Any?>) : TickerRowBinding(bindingComponent, view, os[3] as TickerView, os[4] as TextView, os[5] as TickerView, os[6] as TextView, os[2] as TextView, os[1] as View, os[11] as AppCompatImageButton, os[10] as TextView, os[8] as TickerView, os[9] as TextView, os[7] as TextView, os[12] as BadgeBinding) {
    private val mboundView0: ConstraintLayout
    /**
     * Pending-change bits: 0x1 field change, 0x2 secondary listener, 0x4 title, 0x8 item, 0x10
     * enabled, 0x20 view model, 0x40 primary listener, 0x80 full rebind. It starts at -1, but init
     * replaces it with 0x80 through invalidateAll.
     */
    private var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds))

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Returns false for every variable id, so values reach this binding only through the typed
        // setters below.
        return false
    }

    override fun setItem(item: CardType?) {
        this.item = item
        // The bit is set under the same lock that executeBindings uses to take and clear the
        // flags, so a change made during a bind is kept for the next pass.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8
        }
        notifyPropertyChanged(8)
        requestRebind()
    }

    override fun setEnabled(enabled: Boolean?) {
        this.enabledFlag = enabled
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10
        }
        notifyPropertyChanged(27)
        requestRebind()
    }

    override fun setViewModel(viewModel: CardStats?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20
        }
        notifyPropertyChanged(30)
        requestRebind()
    }

    override fun setSecondaryClickListener(secondaryClickListener: View.OnClickListener?) {
        this.secondaryClickListener = secondaryClickListener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(41)
        requestRebind()
    }

    override fun setPrimaryClickListener(primaryClickListener: View.OnClickListener?) {
        this.primaryClickListener = primaryClickListener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40
        }
        notifyPropertyChanged(44)
        requestRebind()
    }

    override fun setTitle(title: String?) {
        this.title = title
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4
        }
        notifyPropertyChanged(49)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Taking and zeroing the flags in one locked step means a bit set after this point
            // starts a new pass instead of being lost.
            mDirtyFlags = 0
        }
        val secondaryClickListener = secondaryClickListener
        val title = title
        val cardType = item
        val enabledFlag = enabledFlag
        val cardStats = viewModel
        val primaryClickListener = primaryClickListener
        // Mask 0xa8 covers item, view model and full rebind, because the tickers and labels depend
        // on both the card type and the stats.
        if (dirtyFlags and 0xa8L != 0L) {
            CardBindingAdapters.bindTicker(firstValueTicker, cardType, 1, cardStats)
            CardBindingAdapters.bindText(firstValueLabel, cardType, cardStats, true, 1)
            // The change ticker is only shown on the time-in-app card
            val showChange = cardType == CardType.TIME_SPENT_IN_APP && cardStats != null &&
                    (cardStats.changeValue > 0 || cardStats.changeValue == 0 && cardStats.previousValue == 0)
            // Besides the card type, the stats must be present and the change must be positive, or
            // zero with a previous value of zero. A change of 5 shows the ticker; a change of 0
            // with previous 3 hides it; a change of -2 hides it.
            changeTicker.visibility = if (showChange) View.VISIBLE else View.GONE
            var changeValue: Int? = cardStats?.changeValue
            // A hidden ticker is given null text, so it does not keep the stats number.
            if (!showChange) {
                changeValue = null
            }
            changeTicker.setText(changeValue?.toString())
            if (cardType != null) changeTicker.setTextColor(ContextCompat.getColor(changeTicker.context, cardType.textColor))
            CardBindingAdapters.bindText(changeLabel, cardType, cardStats, false, 1)
            CardBindingAdapters.bindTicker(secondValueTicker, cardType, 2, cardStats)
            CardBindingAdapters.bindText(secondValueLabel, cardType, cardStats, true, 2)
        }
        // Mask 0x88 reruns captions and backgrounds only for a new item or a full rebind; a stats
        // change alone leaves them untouched.
        if (dirtyFlags and 0x88L != 0L) {
            CardBindingAdapters.bindLabel(firstCaption, cardType, 1)
            // With a null card type neither background is replaced, so the previous drawables
            // stay.
            if (cardType != null) {
                // The drawable is chosen by the enum's position, so only ordinals 0 to 2 are
                // handled and any further CardType constant throws here.
                val accentDrawable = when (cardType.ordinal) {
                    0 -> 2131231583
                    1 -> 2131231863
                    2 -> 2131231881
                    else -> throw NoWhenBranchMatchedException()
                }
                accentView.background = ContextCompat.getDrawable(accentView.context, accentDrawable)
                val rootDrawable = when (cardType.ordinal) {
                    0 -> 2131232101
                    1 -> 2131232100
                    2 -> 2131232099
                    else -> throw NoWhenBranchMatchedException()
                }
                mboundView0.background = ContextCompat.getDrawable(mboundView0.context, rootDrawable)
            }
            CardBindingAdapters.bindLabel(secondCaption, cardType, 2)
        }
        if (dirtyFlags and 0x82L != 0L) {
            // Mask 0x82: the secondary listener is set directly on the action button and is also
            // passed to ViewBindingAdapters.bindClickListener.
            actionButton.setOnClickListener(secondaryClickListener)
            ViewBindingAdapters.bindClickListener(actionButton, secondaryClickListener)
        }
        if (dirtyFlags and 0xc0L != 0L) {
            // The primary listener goes to both the root layout and the button, so a tap on either
            // one runs it.
            mboundView0.setOnClickListener(primaryClickListener)
            button.setOnClickListener(primaryClickListener)
        }
        if (dirtyFlags and 0x84L != 0L) {
            TextViewBindingAdapter.setText(button, title)
            ViewBindingAdapters.bindLabelText(button, title)
        }
        if (dirtyFlags and 0x90L != 0L) {
            headerDetails.setEnabled(enabledFlag)
        }
        // Runs on every pass, so the included badge binding flushes its own pending changes
        // together with this one.
        executeBindingsOn(headerDetails)
    }

    companion object {
        /**
         * The 16 slots match the count given to mapBindings. The layout included at root index 0
         * lands in slot 12, which the constructor casts to BadgeBinding.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(16)
        private val sViewsWithIds: SparseIntArray
        init {
            sIncludes.setIncludes(0, arrayOf("item_selectable_shimmer"), intArrayOf(12), intArrayOf(2131558646))
            sViewsWithIds = SparseIntArray()
            // Three views without expressions are found by id and placed in slots 13 to 15.
            sViewsWithIds.put(2131362192, 13)
            sViewsWithIds.put(2131362383, 14)
            sViewsWithIds.put(2131362979, 15)
        }
    }

    init {
        val swipeLayout = os[13] as ConstraintLayout
        val layoutContent = os[14] as LinearLayout
        val layoutUsage = os[15] as LinearLayout
        // Tags on the bound views are cleared after mapping. The root is then tagged with this
        // binding, and a full bind is scheduled.
        firstValueTicker.tag = null
        firstValueLabel.tag = null
        changeTicker.tag = null
        changeLabel.tag = null
        firstCaption.tag = null
        accentView.tag = null
        actionButton.tag = null
        mboundView0 = os[0] as ConstraintLayout
        mboundView0.tag = null
        button.tag = null
        secondValueTicker.tag = null
        secondValueLabel.tag = null
        secondCaption.tag = null
        setContainedBinding(headerDetails)
        setRootTag(view)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        // Reports pending work if any of its own bits is set or if the included binding still has
        // work.
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        if (headerDetails.hasPendingBindings()) { return true }
        return false
    }

    override fun invalidateAll() {
        // This assigns rather than ORs: 0x80 alone already selects every group in executeBindings.
        synchronized(this) { mDirtyFlags = 0x80L }
        headerDetails.invalidateAll()
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Only field 0 of local field 0 sets bit 0x1 and reports a change; every other combination
        // returns false.
        if (localFieldId == 0) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                    return true
                }
            }
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        headerDetails.setLifecycleOwner(lifecycleOwner)
    }
}
