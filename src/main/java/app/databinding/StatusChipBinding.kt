/*
 * Renders a tappable chip whose label and colors come from a label string and an ActionItem.
 * Setters store the value, set a dirty bit and request a rebind. executeBindings sets the text
 * when the label changed and attaches one click callback on full invalidation. When the item
 * changed, it looks up the binding of the root view and tints its container, left bar, text and
 * right bar by item type. The click callback reads mOnClick only when tapped, so the action can be
 * swapped at any time.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import callback.ClickCallback
import androidx.core.content.ContextCompat
import app.leavereview.args.ActionItem
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Indexes 3, 2, 4 and 1 of the mapped views are handed to the base class. The class also acts as
 * the click handler for its own callback.
 */
class StatusChipBinding private constructor(component: DataBindingComponent?, view: View, vararg bindings: Any?) : ActionPanelBinding(component, view, bindings[3] as ConstraintLayout, bindings[2] as View, bindings[4] as View, bindings[1] as TextView), ClickCallback.ClickHandler {

    /**
     * Bits: 0x1 label, 0x2 item, 0x4 click action, 0x8 full invalidation.
     */
    private var mDirtyFlags: Long = -1L

    private val mboundView0: ConstraintLayout

    /**
     * Built once in init with source id 1; onClick ignores the id because there is only one
     * callback.
     */
    private val mCallback1: View.OnClickListener

    constructor(component: DataBindingComponent?, view: View) : this(component, view, *ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds))

    init {
        this.textView.setTag(null)
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        setRootTag(view)
        this.mCallback1 = ClickCallback(this, 1)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x8 lies in both 0x9 and 0xa, so a full pass sets the label, attaches the click
            // listener and recolors.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, o: Any?): Boolean {
        return false
    }

    /**
     * Nothing is observed, so no field change ever asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setOnClick(onClick: (() -> Unit)?) {
        this.mOnClick = onClick
        synchronized(this) {
            // No branch of executeBindings tests 0x4. The new action takes effect without
            // rebinding because onClick reads mOnClick at click time.
            mDirtyFlags = mDirtyFlags.or(0x4L)
        }
        notifyPropertyChanged(42)
        super.requestRebind()
    }

    override fun setLabel(label: String?) {
        this.mLabel = label
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(0x1L)
        }
        notifyPropertyChanged(66)
        super.requestRebind()
    }

    override fun setItem(item: ActionItem?) {
        this.mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(0x2L)
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun onClick(sourceId: Int) {
        // The current action is read on every click; a null action makes the click do nothing.
        val onClick = this.mOnClick
        onClick?.invoke()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val label = this.mLabel
        var item = this.mItem
        var itemIsNull = false
        // Example: setLabel alone sets 0x1, and 0x1 and 0xa is zero, so only the text changes and
        // the colors stay as they were. setItem sets 0x2 and triggers recoloring.
        val couldUseBiStatePanelImpl = dirtyFlags.and(0xaL) != 0L
        if (couldUseBiStatePanelImpl) {
            itemIsNull = item == null
            if ((dirtyFlags.and(0xaL)) != 0L) {
                if (itemIsNull) {
                    dirtyFlags = dirtyFlags.or(0x20L)
                } else {
                    dirtyFlags = dirtyFlags.or(0x10L)
                }
            }
        }

        // A missing item falls back to the yellow style
        if (couldUseBiStatePanelImpl) {
            if (itemIsNull) {
                item = ActionItem.YELLOW
            }
        } else {
            // Outside a recolor pass, item is not read again.
            item = null
        }

        if ((dirtyFlags and 0x9L) != 0L) {
            TextViewBindingAdapter.setText(this.textView, label)
        }
        if ((dirtyFlags and 0x8L) != 0L) {
            // The same callback object is attached once on full invalidation; it stays valid
            // because it reads the action only when tapped.
            this.mboundView0.setOnClickListener(this.mCallback1)
        }
        if (couldUseBiStatePanelImpl) {
            // Colors the chip binding that owns the root view according to the item type
            val binding = DataBindingUtil.findBinding<ActionPanelBinding>(this.mboundView0) ?: return
            val context = this.mboundView0.context
            val type = item ?: ActionItem.YELLOW
            // Each of the four lookups has two outcomes: YELLOW takes the first resource, and
            // every other ActionItem value takes the second.
            val containerTint = when (type) {
                ActionItem.YELLOW -> 2131100773
                else -> 2131100774
            }
            val accentTint = when (type) {
                ActionItem.YELLOW -> 2131100776
                else -> 2131100775
            }
            val textColor = when (type) {
                ActionItem.YELLOW -> 2131099886
                else -> 2131099683
            }
            val iconBackground = when (type) {
                ActionItem.YELLOW -> 2131231740
                else -> 2131231739
            }
            // The root and left bar backgrounds are tinted, the text color is set, and the right
            // bar's background is replaced.
            binding.root.setBackgroundTintList(ContextCompat.getColorStateList(context, containerTint))
            binding.leftBar.setBackgroundTintList(ContextCompat.getColorStateList(context, accentTint))
            binding.textView.setTextColor(ContextCompat.getColor(context, textColor))
            binding.rightBar.setBackgroundResource(iconBackground)
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * There are no includes; three ids are mapped to view indexes 2, 3 and 4.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131362529, 2)
            sViewsWithIds.put(2131362528, 3)
            sViewsWithIds.put(2131362575, 4)
        }
    }
}
