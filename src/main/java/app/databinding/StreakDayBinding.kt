/*
 * Binds one StreakDay2 item and a MilestoneViewModel to a day cell that holds an icon and a Lottie
 * animation. setStreakDay() sets bit 1 and setStreakViewModel() sets bit 2, called either directly
 * or through setVariable() with BR ids. executeBindings() redraws the icon state and the animation
 * under mask 5, stores a StreakIconAction on the icon under mask 6, and attaches an animator
 * listener on the full-rebind bit 4. When an animation ends, that listener invokes mCallback34, an
 * ActionCallback built on this binding, whose handler method invokeAction() calls
 * onFinePrintAnimationStarted().
 */
package app.databinding

import com.belriria.student.BR
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.activity.MilestoneViewModel
import app.bindingadapters.BindingAdapters3
import callback.ActionCallback
import app.streak.AnimationMode
import app.streak.StreakDay2
import com.airbnb.lottie.LottieAnimationView

/**
 * mapBindings fills 3 slots: 0 is the root FrameLayout, 1 the LottieAnimationView and 2 the
 * LinearLayout icon.
 */
class StreakDayBinding private constructor(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : StreakDayBindingBase(
    bindingComponent,
    root,
    bindings[2] as LinearLayout,
    bindings[1] as LottieAnimationView
), ActionCallback.ActionHandler {

    /**
     * Cached across passes, so one StreakIconAction object is reused and only its view model is
     * swapped.
     */
    private var mViewModelOnStreakDayIconAnimationKotlinJvmFunctionsFunction0: StreakIconAction? = null

    private var mDirtyFlags: Long = -1

    private val mboundView0: FrameLayout

    private val mCallback34: Function0<Unit>

    init {
        icon.setTag(null)
        animationView.setTag(null)
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.setTag(null)
        setRootTag(root)
        // listeners
        mCallback34 = ActionCallback(this, 1)
        invalidateAll()
    }

    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        // Value 4 passes masks 5 and 6, so a full rebind redraws the day, re-tags the icon and
        // re-adds the listener.
        synchronized(this) { mDirtyFlags = 4 }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // For the streakDay id, any non-null value that is not a StreakDay2 throws
        // ClassCastException. Null clears the day.
        if (BR.item == variableId) {
            setStreakDay(variable as StreakDay2?)
        } else if (BR.viewModel == variableId) {
            setStreakViewModel(variable as MilestoneViewModel?)
        } else {
            return false
        }
        return true
    }

    override fun setStreakDay(streakDay: StreakDay2?) {
        this.streakDay = streakDay
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(36)
        super.requestRebind()
    }

    override fun setStreakViewModel(streakViewModel: MilestoneViewModel?) {
        this.streakViewModel = streakViewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        notifyPropertyChanged(74)
        super.requestRebind()
    }

    override fun invokeAction() {
        // With no view model set, nothing happens.
        val viewModel = streakViewModel
        if (viewModel != null) {
            viewModel.onFinePrintAnimationStarted()
        }
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val streakDay = streakDay
        val viewModel = streakViewModel
        var iconAction: StreakIconAction? = null
        val dayDirty = dirtyFlags and 5L
        // Animations are read only when mask 5 is hit; otherwise iconAnimation stays null and is
        // never read, because the branch that uses it needs the same mask.
        val iconAnimation = if (dayDirty != 0L && streakDay != null) {
            streakDay.animations
        } else {
            null
        }
        val viewModelDirty = dirtyFlags and 6L
        if (viewModelDirty != 0L && viewModel != null) {
            var action = mViewModelOnStreakDayIconAnimationKotlinJvmFunctionsFunction0
            if (action == null) {
                action = StreakIconAction()
                mViewModelOnStreakDayIconAnimationKotlinJvmFunctionsFunction0 = action
            }
            // This line runs only with a non-null view model, so iconAction becomes the cached
            // object. Under mask 6 with a null view model, iconAction stays null.
            iconAction = action.setValue(viewModel)
        }
        if (dayDirty != 0L) {
            BindingAdapters3.setStreakDayState(icon, streakDay)
            BindingAdapters3.setStreakDayState(icon, streakDay)
            // An iconMode of 0 counts as no animation and hides the Lottie view. For example, a
            // day whose animations have iconMode 0 shows only the icon.
            if (iconAnimation != null && iconAnimation.iconMode != 0) {
                animationView.setVisibility(View.VISIBLE)
                // lottieMode then chooses how the loaded animation is shown: progress 0, playback
                // from the start, or progress 1.
                animationView.setAnimation(iconAnimation.iconMode)
                when (iconAnimation.lottieMode) {
                    AnimationMode.IDLE -> animationView.setProgress(0.0f)
                    AnimationMode.PLAY -> animationView.playAnimation()
                    AnimationMode.SNAP_TO_END -> animationView.setProgress(1.0f)
                }
            } else {
                animationView.setVisibility(View.GONE)
            }
        }
        if (viewModelDirty != 0L) {
            // Re-tagging on every view model change keeps the stored action in step with the
            // current view model; with a null view model the tag is set to null.
            icon.setTag(2131362003, iconAction)
        }
        if (dirtyFlags and 4L != 0L) {
            // Removing listeners first means repeated full rebinds leave one end listener from
            // this binding instead of stacking them.
            animationView.removeAllAnimatorListeners()
            animationView.addAnimatorListener(object : android.animation.AnimatorListenerAdapter() { override fun onAnimationEnd(animation: android.animation.Animator) { mCallback34() } })
        }
    }

    /**
     * A Function0 that calls onLightHapticRequested on the view model it holds. invoke() throws
     * NullPointerException if no view model has been set.
     */
    class StreakIconAction : Function0<Unit?> {
        private var value: MilestoneViewModel? = null

        fun setValue(value: MilestoneViewModel?): StreakIconAction? {
            this.value = value
            // For a null view model, null is returned, so the caller stores no action rather than
            // one whose invoke() would throw.
            return if (value == null) null else this
        }

        override fun invoke(): Unit? {
            value!!.onLightHapticRequested()
            return null
        }
    }

    companion object {
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts? = null

        private val sViewsWithIds: SparseIntArray? = null
    }
}
