/*
 * Binds a streak calendar card, with two included day-mask rows, an action button and a sized
 * frame, to an enabledFlag and a StreakIntroViewContract. Setting either value, an emission of the
 * contract's isStreakWidgetIntroNeeded flow, or invalidateAll ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings takes and clears the mask, re-registers the flow when needed,
 * and updates the button's text and enabled state. It also sets up the day masks once per
 * invalidation and then runs both included bindings. Button clicks come back through onClick to
 * the current buttonState.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import app.bindingadapters.BindingAdapters3
import app.streak.WeekPosition as Visibility
import callback.ClickCallback
import com.belriria.student.custom_view.button.CustomButton
import app.streak.intro.StreakIntroViewContract

class StreakCalendarBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : ButtonCardBinding(
    bindingComponent,
    root,
    bindings[11] as ConstraintLayout,
    bindings[8] as LinearLayout,
    bindings[3] as CustomButton,
    bindings[2] as FrameLayout,
), ClickCallback.ClickHandler {
    /**
     * Bits: 0x1 isStreakWidgetIntroNeeded emitted, 0x2 enabledFlag, 0x4 buttonState, 0x8 full
     * invalidate; init replaces the all-ones start with 0x8.
     */
    private var mDirtyFlags = -1L
    private val mboundView0: ConstraintLayout
    private val mboundView1: ConstraintLayout
    private val mboundView11: DayMaskBinding
    private val mboundView12: DayMaskBinding
    private val clickListener: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds),
    )

    /**
     * Returns false for every id, so values arrive only through the typed setters.
     */
    override fun setVariable(variableId: Int, R: Any?): Boolean {
        return false
    }

    override fun setEnabledFlag(enabledFlag: Boolean?) {
        this.enabledFlag = enabledFlag
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(50)
        requestRebind()
    }

    override fun setButtonState(buttonState: StreakIntroViewContract?) {
        this@StreakCalendarBinding.buttonState = buttonState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    /**
     * buttonState is read at click time, so a contract set later is still used; nothing happens
     * when it is null.
     */
    override fun onClick(sourceId: Int) {
        val buttonState = buttonState
        buttonState?.onPrimaryButtonClicked()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this@StreakCalendarBinding) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val enabledFlag = enabledFlag
        val buttonState = buttonState
        var isStreakWidgetIntroNeeded = false
        // 0xA is enabledFlag or invalidate. safeUnbox turns a null flag into false, so a null
        // enabledFlag disables the button.
        val enabledFlagChanged = 0xAL and dirtyFlags
        val isEnabled = if (enabledFlagChanged != 0L) ViewDataBinding.safeUnbox(enabledFlag) else false
        // 0xD is flow emission, new contract or invalidate. A null contract drops the slot-0
        // registration, and the flag unboxes to false.
        val buttonStateChanged = 0xDL and dirtyFlags
        if (buttonStateChanged != 0L) {
            val flow = buttonState?.isStreakWidgetIntroNeeded
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow)
            isStreakWidgetIntroNeeded = ViewDataBinding.safeUnbox(flow?.value)
        }
        // 0x8 is only set by invalidateAll, so these bindings run once
        if (dirtyFlags and 0x8L != 0L) {
            mboundView11.setColor(ViewDataBinding.getColorFromResource(root, 2131099699))
            mboundView11.setIcon(AppCompatResources.getDrawable(root.context, 2131232139))
            mboundView11.setWeek(Visibility.PREVIOUS_WEEK)
            mboundView12.setColor(ViewDataBinding.getColorFromResource(root, 2131099699))
            mboundView12.setIcon(AppCompatResources.getDrawable(root.context, 2131232139))
            mboundView12.setWeek(Visibility.NEXT_WEEK)
            actionButton.setOnClickListener(clickListener)
            BindingAdapters3.setRatios(frame, "1:1.3", "1:1")
        }
        if (buttonStateChanged != 0L) {
            // True picks the first string resource; false, including the null-contract case, picks
            // the second.
            actionButton.setText(actionButton.context.getString(if (isStreakWidgetIntroNeeded) 2132017393 else 2132017180))
        }
        if (enabledFlagChanged != 0L) {
            actionButton.isEnabled = isEnabled
        }
        // These run after their color, icon and week were set above, so they apply them in this
        // pass.
        executeBindingsOn(mboundView11)
        executeBindingsOn(mboundView12)
    }

    /**
     * Sets only 0x8, which both masks include, and also invalidates the two day masks.
     */
    override fun invalidateAll() {
        synchronized(this@StreakCalendarBinding) { mDirtyFlags = 0x8 }
        mboundView11.invalidateAll()
        mboundView12.invalidateAll()
        requestRebind()
    }

    /**
     * Forwarded so the day-mask bindings observe with the same lifecycle owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        mboundView11.setLifecycleOwner(lifecycleOwner)
        mboundView12.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * True while this binding or either day mask still has flags to apply.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this@StreakCalendarBinding) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true
        }
        return mboundView12.hasPendingBindings()
    }

    /**
     * Slot 0 is the isStreakWidgetIntroNeeded registration; a change with id 0 sets 0x1, so the
     * next pass re-reads the flow.
     */
    override fun onFieldChange(localFieldId: Int, R: Any?, variableId: Int): Boolean {
        if (localFieldId == 0) {
            if (variableId == 0) {
                synchronized(this@StreakCalendarBinding) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    companion object {
        private val sIncludes = ViewDataBinding.IncludedLayouts(12)
        private val sViewsWithIds: SparseIntArray

        init {
            // Slot 1 includes item_streak_day_mask twice, at slots 4 and 5. Six views found only
            // by id fill slots 6 to 11, and slots 8 and 11 are also passed to the parent.
            sIncludes.setIncludes(
                1,
                arrayOf("item_streak_day_mask", "item_streak_day_mask"),
                intArrayOf(4, 5),
                intArrayOf(2131558657, 2131558657),
            )
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362649, 6)
            sViewsWithIds.put(2131363253, 7)
            sViewsWithIds.put(2131362244, 8)
            sViewsWithIds.put(2131363202, 9)
            sViewsWithIds.put(2131362256, 10)
            sViewsWithIds.put(2131361859, 11)
        }
    }
    /**
     * Clears the tags of the bound views, links both day masks as contained bindings, creates the
     * click callback with source id 1, and schedules the first full bind.
     */
    init {
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        this.mboundView1 = bindings[1] as ConstraintLayout
        this.mboundView1.setTag(null)
        this.mboundView11 = bindings[4] as DayMaskBinding
        setContainedBinding(this.mboundView11)
        this.mboundView12 = bindings[5] as DayMaskBinding
        setContainedBinding(this.mboundView12)
        this.actionButton.setTag(null)
        this.frame.setTag(null)
        setRootTag(root)
        clickListener = ClickCallback(this, 1)
        invalidateAll()
    }
}
