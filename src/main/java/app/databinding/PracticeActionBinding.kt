/*
 * Binds a practice action button to a LoginButtonState and a click handler. setVariable or
 * setClickHandler stores the value and sets a dirty bit, and invalidateAll sets 0x4.
 * executeBindings applies tint, background and the click listener according to the bits it took.
 * The click listener is a ClickCallback that calls back into onCallbackClick, which reads the
 * current handler at click time.
 */
package app.databinding

import com.belriria.student.BR
import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.login.LoginButtonState
import bindingadapter.ViewTintUtils
import callback.ClickCallback
import ui.ButtonTint

class PracticeActionBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : CallbackFrameBinding(bindingComponent, root, bindings[1] as FrameLayout), ClickCallback.ClickHandler {
    private val contentView: ConstraintLayout
    /**
     * Bits: 0x1 content state, 0x2 click handler, 0x4 full invalidate; init replaces the all-ones
     * start with 0x4.
     */
    private var mDirtyFlags = -1L
    private val mCallback45: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds),
    )

    /**
     * Stores the content state for id 36, marking bit 0x1, or the click handler for id 39, and
     * returns false for any other id.
     */
    override fun setVariable(variableId: Int, R: Any?): Boolean {
        if (variableId == 39) {
            @Suppress("UNCHECKED_CAST")
            setClickHandler(R as Function0<Unit>?)
            return true
        }
        if (variableId != BR.item) return false
        mContentStateR = R as LoginButtonState?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(36)
        requestRebind()
        return true
    }

    /**
     * Sets 0x2, yet executeBindings has no work for that bit, because the click path reads
     * mClickHandlerR only when a click happens.
     */
    override fun setClickHandler(R: Function0<Unit>?) {
        mClickHandlerR = R
        synchronized(this@PracticeActionBinding) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(39)
        requestRebind()
    }

    /**
     * sourceId is ignored, and with no handler set the click does nothing.
     */
    override fun onCallbackClick(sourceId: Int) {
        val clickHandlerR = mClickHandlerR
        clickHandlerR?.invoke()
    }

    override fun executeBindings() {
        var contentStateIsEnabled = false
        val tint: ButtonTint?
        var clickHandlerRJavaLangObjectNull = 0L
        synchronized(this) {
            clickHandlerRJavaLangObjectNull = mDirtyFlags
            mDirtyFlags = 0
        }
        val contentState = mContentStateR
        // Mask 5 is content state or full invalidate. A null state leaves tint null and
        // contentStateIsEnabled false, so it follows the same path as a disabled state.
        if (clickHandlerRJavaLangObjectNull and 5 != 0L && contentState != null) {
            contentStateIsEnabled = contentState.isEnabled
            tint = contentState.tint
        } else {
            tint = null
        }
        if (clickHandlerRJavaLangObjectNull and 5 != 0L) {
            ViewTintUtils.setTint(container, tint)
            // When disabled, a solid tint from a color resource is set; when enabled, the tint
            // list is cleared to null.
            container.backgroundTintList =
                if (!contentStateIsEnabled) ColorStateList.valueOf(ContextCompat.getColor(container.context,
                    2131099858)) else null
            ViewTintUtils.setBackground(contentView, tint, contentStateIsEnabled)
        }
        // Only set after invalidateAll, since mCallback45 never changes.
        if (clickHandlerRJavaLangObjectNull and 4 != 0L) {
            contentView.setOnClickListener(mCallback45)
        }
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this@PracticeActionBinding) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun invalidateAll() {
        synchronized(this@PracticeActionBinding) { mDirtyFlags = 0x4 }
        requestRebind()
    }

    /**
     * No observable fields are registered, so no change is ever handled here.
     */
    override fun onFieldChange(localFieldId: Int, R: Any?, variableId: Int): Boolean {
        return false
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
    init {
        this.container.setTag(null)
        contentView = bindings[0] as ConstraintLayout
        contentView.setTag(null)
        setRootTag(root)
        mCallback45 = ClickCallback(this, 1)
        invalidateAll()
    }
}
