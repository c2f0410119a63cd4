/*
 * Binds a BannerState to a single TextView: a null state hides the view, and any other state shows
 * its text. A highlighted state calls BindingAdapters3.setEnabledState with false and starts a
 * delayed colour animation; a plain state passes its own enabled flag instead. setBannerState()
 * ORs a bit into mDirtyFlags and requests a rebind, and executeBindings() later takes and clears
 * those flags under the same lock before doing all view work. The animation runs only when the
 * view's background is a LayerDrawable whose layer 1 is a GradientDrawable and whose layer 0 is a
 * RotateDrawable wrapping a GradientDrawable. Any other background skips it without error.
 */
package app.databinding

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import app.bindingadapters.BindingAdapters3
import app.bindingadapters.ColorAnimationListener
import androidx.core.content.ContextCompat
import app.streak.BannerState

/**
 * The private constructor takes the views that mapBindings already found; slot 0 must be the root
 * TextView, or the cast in mboundView0 throws.
 */
class BannerTextBinding private constructor(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BaseBannerBinding(bindingComponent, root, 0) {

    /**
     * Starts with every bit set, so the first executeBindings() pass rebinds everything.
     */
    private var mDirtyFlags: Long = -1

    private val mboundView0: TextView = bindings[0] as TextView

    init {
        mboundView0.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * mapBindings walks the layout under root and collects 1 bound view; both companion values are
     * null, so it maps no includes and no extra views with ids.
     */
    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * Bit 2 forces a full rebind and bit 1 marks a new banner state. executeBindings() only acts when a bit in
     * mask 3 is set.
     */
    override fun invalidateAll() {
        // This assigns rather than ORs, so a pending bit 1 is replaced. Value 2 on its own still
        // passes the mask-3 check in executeBindings(), because 2 and 3 is 2.
        synchronized(this) { mDirtyFlags = 2 }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // No variable ids are accepted, so callers must use setBannerState() directly. Returning
        // false reports that the id was not handled.
        return false
    }

    override fun setBannerState(bannerState: BannerState?) {
        this.bannerState = bannerState
        // Bit 1 is set before requestRebind() is called, so the pass that follows sees the new state.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(71)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            // The flags are read and cleared inside one lock. A setBannerState() call racing with
            // this pass therefore either lands in this snapshot or leaves a fresh bit for the next
            // pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // The property is read once, so the null check and every later use see the same object.
        val bannerState = bannerState
        if (dirtyFlags and 3L != 0L) {
            if (bannerState == null) {
                mboundView0.setVisibility(View.GONE)
                // Returning early leaves the text, enabled state and colours of the previous state
                // on the hidden view.
                return
            }
            mboundView0.setVisibility(View.VISIBLE)
            mboundView0.setText(bannerState.text)
            if (bannerState.highlighted) {
                BindingAdapters3.setEnabledState(mboundView0, false)
                val firstStartColor = ContextCompat.getColor(mboundView0.getContext(), 2131100524)
                val firstEndColor = ContextCompat.getColor(mboundView0.getContext(), 2131100523)
                val secondStartColor = ContextCompat.getColor(mboundView0.getContext(), 2131100519)
                val thirdStartColor = ContextCompat.getColor(mboundView0.getContext(), 2131100517)
                val fourthStartColor = ContextCompat.getColor(mboundView0.getContext(), 2131100518)
                val secondEndColor = ContextCompat.getColor(mboundView0.getContext(), 2131100522)
                val thirdEndColor = ContextCompat.getColor(mboundView0.getContext(), 2131100520)
                val fourthEndColor = ContextCompat.getColor(mboundView0.getContext(), 2131100521)
                // mutate() gives this view its own drawable state, so changing the gradients does
                // not alter other views that share the same background.
                val background = mboundView0.getBackground().mutate()
                val layerDrawable = background as? LayerDrawable
                if (layerDrawable != null) {
                    val topGradient = layerDrawable.getDrawable(1) as? GradientDrawable
                    if (topGradient != null) {
                        val rotateDrawable = layerDrawable.getDrawable(0) as? RotateDrawable
                        val rotatedGradient = rotateDrawable?.getDrawable() as? GradientDrawable
                        if (rotatedGradient != null) {
                            // Animates the banner's text and background colours towards the highlight colours
                            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                            // The value runs from 0 to 1 over 300 ms after a 200 ms delay, about
                            // 500 ms in all. ColorAnimationListener receives each update together
                            // with the TextView, both gradients, and four start/end colour pairs,
                            // each pair with its own ArgbEvaluator.
                            valueAnimator.setStartDelay(200)
                            valueAnimator.setDuration(300)
                            val firstEvaluator = ArgbEvaluator()
                            val secondEvaluator = ArgbEvaluator()
                            val thirdEvaluator = ArgbEvaluator()
                            val fourthEvaluator = ArgbEvaluator()
                            valueAnimator.addUpdateListener(
                                ColorAnimationListener(
                                    firstEvaluator,
                                    firstStartColor,
                                    firstEndColor,
                                    mboundView0,
                                    secondEvaluator,
                                    secondStartColor,
                                    secondEndColor,
                                    thirdEvaluator,
                                    thirdStartColor,
                                    thirdEndColor,
                                    fourthEvaluator,
                                    fourthStartColor,
                                    fourthEndColor,
                                    topGradient,
                                    rotatedGradient
                                )
                            )
                            // Each pass that reaches this line with a highlighted state creates
                            // and starts its own animator; the binding does not keep it.
                            valueAnimator.start()
                        }
                    }
                }
            } else {
                // Non-highlighted states pass their own enabled flag through and start no
                // animation.
                BindingAdapters3.setEnabledState(mboundView0, bannerState.enabled)
            }
        }
    }

    companion object {
        /**
         * Null includes and ids tell mapBindings that this layout has no included layouts and no
         * id-only views.
         */
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts? = null

        private val sViewsWithIds: SparseIntArray? = null
    }
}
