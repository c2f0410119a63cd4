/*
 * Binds a four-view list item to a PurchaseViewModel whose StateFlows drive a trial label, an
 * animated view, and a subtitle's text and visibility. Each flow is registered under its own local
 * field id from 0 to 4. When a flow emits, onFieldChange sets the matching dirty bit, and
 * executeBindings rereads only the affected flows. Setting the view model marks bit 0x20, which
 * every group mask contains, so all flows are reread and registered again against the new model. A
 * missing model or a null flow value reads as false or null.
 */
package app.databinding

import adapters.ViewBindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import app.billing2.PurchaseViewModel

/**
 * The 5 passed up is the number of local observable fields, matching ids 0 to 4 handled in
 * onFieldChange.
 */
class StatsItemBinding private constructor(bindingComponent: DataBindingComponent?, view: View, os: Array<Any?>) : ContentItemBinding(bindingComponent, view, 5) {
    private val mboundView0: LinearLayout
    private val mboundView1: TextView
    private val mboundView2: TextView
    private val mboundView3: TextView
    /**
     * Bits: 0x1 isTrialAvailable, 0x2 isEnabled, 0x4 isPremium, 0x8 isVisible, 0x10 subtitle, 0x20
     * view model, 0x40 full rebind. Bits 0x80 and 0x100 are set only inside executeBindings.
     */
    private var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds))

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return false
    }

    override fun setViewModel(viewModel: PurchaseViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    override fun invalidateAll() {
        // Replaces the flags with 0x40, which every group mask in executeBindings includes.
        synchronized(this) { mDirtyFlags = 0x40 }
        requestRebind()
    }

    fun onChangeViewModelIsTrial(fieldId: Int): Boolean {
        // Only field id 0 counts as a change; it sets bit 0x1 so the trial group is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    fun onChangeViewModelEnabled(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    fun onChangeViewModelTrial(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    fun onChangeViewModelVisible(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Local ids follow the registration ids in executeBindings: 0 isTrialAvailable, 1
        // isEnabled, 2 isPremium, 3 isVisible, 4 subtitle.
        when (localFieldId) {
            0 -> return onChangeViewModelIsTrial(fieldId)
            1 -> return onChangeViewModelEnabled(fieldId)
            2 -> return onChangeViewModelTrial(fieldId)
            3 -> return onChangeViewModelVisible(fieldId)
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                        return true
                    }
                }
            }
        }
        return false
    }

    public override fun executeBindings() {
        var viewModelSubtitleValue: String?
        var viewModelIsTrialValue: Boolean
        var viewModelVisibleValue: Boolean
        var viewModelEnabledValue: Boolean
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel: PurchaseViewModel? = viewModel
        // Mask 0x7F covers every bit set outside this method; with none of them set, all values
        // fall back to false or null.
        if (dirtyFlags and 0x7FL != 0L) {
            // Mask 0x65 (isTrialAvailable, isPremium, view model, full rebind) rereads the trial
            // flag. It records the result as bit 0x100 when true or 0x80 when false.
            if (dirtyFlags and 0x65L != 0L) {
                val viewModelIsTrial = viewModel?.isTrialAvailable
                // Registering the current flow, or null, ties local id 0 to this view model's
                // flow. safeUnbox turns a missing value into false.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelIsTrial)
                viewModelIsTrialValue = ViewDataBinding.safeUnbox(viewModelIsTrial?.value)
                if (dirtyFlags and 0x65L != 0L) {
                    dirtyFlags = if (viewModelIsTrialValue) dirtyFlags or 0x100L else dirtyFlags or 0x80L
                }
            } else {
                viewModelIsTrialValue = false
            }
            if (dirtyFlags and 0x62L != 0L) {
                val viewModelEnabled = viewModel?.isEnabled
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelEnabled)
                viewModelEnabledValue = ViewDataBinding.safeUnbox(viewModelEnabled?.value)
            } else {
                viewModelEnabledValue = false
            }
            if (dirtyFlags and 0x68L != 0L) {
                val viewModelVisible = viewModel?.isVisible
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelVisible)
                viewModelVisibleValue = ViewDataBinding.safeUnbox(viewModelVisible?.value)
            } else {
                viewModelVisibleValue = false
            }
            if (dirtyFlags and 0x70L != 0L) {
                val viewModelSubtitle = viewModel?.subtitle
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelSubtitle)
                viewModelSubtitleValue = viewModelSubtitle?.value
            } else {
                viewModelSubtitleValue = null
            }
        } else {
            viewModelVisibleValue = false
            viewModelIsTrialValue = false
            viewModelEnabledValue = false
            viewModelSubtitleValue = null
        }
        var viewModelTrialValue = false
        // isPremium is read and registered only when isTrialAvailable was true; otherwise its
        // value stays false.
        if (dirtyFlags and 0x100L != 0L) {
            val viewModelTrial = viewModel?.isPremium
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelTrial)
            viewModelTrialValue = ViewDataBinding.safeUnbox(viewModelTrial?.value)
        }
        val trialDirtyFlags = dirtyFlags and 0x65L
        // The label is shown only when both flags are true. Trial available and premium true makes
        // it visible; trial available false hides it without reading isPremium.
        if (trialDirtyFlags == 0L || !viewModelIsTrialValue) {
            viewModelTrialValue = false
        }
        // When the trial group is not dirty, the label is left as it is.
        if (trialDirtyFlags != 0L) {
            ViewBindingAdapters.setVisible(mboundView1, viewModelTrialValue)
        }
        // Mask 0x62 reacts to isEnabled, the view model or a full rebind.
        if (dirtyFlags and 0x62L != 0L) {
            val mboundView2: View = this.mboundView2
            val wasVisible = mboundView2.visibility == View.VISIBLE
            // An already visible view has any running fade cancelled, so a pending fade-out does not
            // hide it, and is brought back to full alpha if needed.
            if (viewModelEnabledValue) {
                if (wasVisible) {
                    mboundView2.animate().cancel()
                    if (mboundView2.alpha < 1.0f) {
                        mboundView2.animate().alpha(1.0f)
                            .setDuration(mboundView2.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                            .setInterpolator(AccelerateDecelerateInterpolator()).start()
                    }
                } else {
                    // Fade in from transparent
                    mboundView2.alpha = 0.0f
                    mboundView2.visibility = View.VISIBLE
                    mboundView2.animate().alpha(1.0f)
                        .setDuration(mboundView2.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                        .setInterpolator(AccelerateDecelerateInterpolator()).start()
                }
            } else if (wasVisible) {
                // Disabling a shown view fades it out over the short duration. Afterwards it is
                // set to GONE with alpha back at 1, the same end state as the immediate branch
                // below.
                mboundView2.animate().alpha(0.0f)
                    .setDuration(mboundView2.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .withEndAction {
                        mboundView2.visibility = View.GONE
                        mboundView2.alpha = 1.0f
                    }.start()
            } else {
                // If the view is already hidden, it is made GONE at once with no animation.
                mboundView2.visibility = View.GONE
                mboundView2.alpha = 1.0f
            }
        }
        if (dirtyFlags and 0x70L != 0L) {
            // Subtitle text follows mask 0x70 and subtitle visibility follows mask 0x68, so each
            // updates on its own.
            TextViewBindingAdapter.setText(mboundView3, viewModelSubtitleValue)
        }
        if (dirtyFlags and 0x68L != 0L) {
            ViewBindingAdapters.setVisible(mboundView3, viewModelVisibleValue)
        }
    }

    companion object {
        /**
         * There are no included layouts or id-only views; mapBindings fills four slots, and init
         * casts all of them.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }

    init {
        mboundView0 = os[0] as LinearLayout
        mboundView0.tag = null
        mboundView1 = os[1] as TextView
        mboundView1.tag = null
        mboundView2 = os[2] as TextView
        mboundView2.tag = null
        mboundView3 = os[3] as TextView
        mboundView3.tag = null
        // With the tags cleared, the root is tagged with this binding and a full bind is scheduled
        // through invalidateAll.
        setRootTag(view)
        invalidateAll()
    }
}
