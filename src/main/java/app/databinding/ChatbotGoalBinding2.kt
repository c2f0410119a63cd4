/*
 * Binds one ChatbotGoal into a row with an icon and two texts. Setting the item or calling
 * invalidateAll marks a dirty bit under a lock and requests a rebind. executeBindings later takes
 * and clears the bits in one locked step, and it rewrites the views only when bit 1 or bit 2 was
 * set. The goal object is not observed, so a change inside the same object reaches the views only
 * after another setVariable or invalidateAll.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotGoal
import androidx.databinding.adapters.TextViewBindingAdapter

class ChatbotGoalBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ChatbotGoalBinding(
    root,
    bindings[1] as ImageView?,
    bindings[2] as TextView?,
    bindings[3] as TextView?,
    bindingComponent
) {
    /**
     * Starts at -1 so every bit counts as pending until invalidateAll in init overwrites it with
     * 2.
     */
    private var mDirtyFlags = -1L
    private val mboundView0: ConstraintLayout

    /**
     * Slots 1 to 3 go to the base class's icon and two texts, and slot 0 is the root layout that
     * init reads.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
    )

    init {
        goalIcon.setTag(null)
        idText.setTag(null)
        nameText.setTag(null)
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, o: Any?): Boolean {
        // A non-null value of any other type makes this cast throw ClassCastException, and null
        // clears the item.
        item = o as ChatbotGoal?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(36)
        requestRebind()
        return true
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val goal = item
        // Mask 3 covers bit 1 from setVariable and bit 2 from invalidateAll. For example, after
        // invalidateAll the flags are 2, and 2 and 3 is 2, so every view refreshes.
        val goalDirty = dirtyFlags and 3L
        val goalName: String?
        val reached: Boolean
        // When the bits are dirty but the goal is null, reached is false, so the not-reached icon
        // shows and the id stays visible.
        if (goalDirty != 0L && goal != null) {
            goalName = goal.name
            reached = goal.isReached
        } else {
            goalName = null
            reached = false
        }
        if (goalDirty != 0L) {
            goalIcon.setImageResource(if (reached) 2131231279 else 2131231282)
            // A null goal leaves the id text empty.
            idText.setText(goal?.id?.toString())
            // the id is shown only while the goal is not reached
            idText.setVisibility(if (reached) View.GONE else View.VISIBLE)
            TextViewBindingAdapter.setText(nameText, goalName)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This overwrites the flags rather than ORing them, which drops a pending bit 1, but
            // bit 2 alone still selects every view in executeBindings.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Returning false means nothing observed here ever triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
