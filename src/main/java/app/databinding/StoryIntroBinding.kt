/*
 * Binds a StoryIntroView to an onboarding screen. The current StoryIntroStage supplies an icon and
 * an illustration, and an included loading-button binding serves as the button.
 * setStoryViewModel() sets bit 4, and executeBindings() registers the view model's stage StateFlow
 * as local field 0, whose emissions return through onFieldChange() as bit 1. The included binding
 * is configured on a full rebind, executed at the end of every pass, and shares this binding's
 * lifecycle owner and pending state. The button's callback is an ActionCallback built on this
 * binding as its ActionHandler, whose invokeAction() calls onStageFinished().
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ImagePlaceholderLoader
import button.ButtonStyle
import callback.ActionCallback
import app.onboarding.storyintro.StoryIntroView
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage

/**
 * mapBindings fills 7 slots. Slot 3 must hold the included loading button's binding, and slots 0
 * to 2 and 6 hold the views.
 */
class StoryIntroBinding private constructor(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BaseStoryIntroBinding(
    bindingComponent,
    root,
    bindings[3] as LoadingButtonBinding,
    bindings[6] as TextView,
    bindings[2] as ImageView,
    bindings[1] as ImageView,
    bindings[0] as ConstraintLayout
), ActionCallback.ActionHandler {

    private var mDirtyFlags: Long = -1

    private val mCallback59: Function0<Unit>

    init {
        setContainedBinding(loadingButton)
        iconView.setTag(null)
        image.setTag(null)
        container.setTag(null)
        setRootTag(root)
        // listeners
        mCallback59 = ActionCallback(this, 1)
        invalidateAll()
    }

    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included button also counts as pending here.
        return if (loadingButton.hasPendingBindings()) {
            true
        } else false
    }

    override fun invalidateAll() {
        // The included binding is invalidated too, so a full rebind covers both.
        synchronized(this) { mDirtyFlags = 8 }
        loadingButton.invalidateAll()
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    override fun setStoryViewModel(storyViewModel: StoryIntroView?) {
        this.storyViewModel = storyViewModel
        // Bit 4 passes mask 0xd, so a new view model re-registers the stage flow and reloads both
        // images.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        notifyPropertyChanged(74)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onStageFlagChanged(fieldId)
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 2L
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only field id 0 from the stage flow sets bit 1, which passes 0xd. Other ids return false and
     * cause no rebind.
     */
    fun onStageFlagChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = storyViewModel
        // Both ids default to 0 and stay 0 when the view model, the flow or the stage is null;
        // those zeros are still passed to the image setters below.
        var icon = 0
        var illustration = 0
        if (dirtyFlags and 0xdL != 0L) {
            var stage: StoryIntroStage? = null
            var stageFlow: kotlinx.coroutines.flow.StateFlow<StoryIntroStage?>? = null
            if (viewModel != null) {
                stageFlow = viewModel.getStageFlow()
            }
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stageFlow)
            if (stageFlow != null) {
                stage = stageFlow.value
            }
            if (stage != null) {
                illustration = stage.illustration
                icon = stage.icon
            }
        }
        // Bit 8 comes only from invalidateAll(). The button's callback, enabled, loading and style
        // values are therefore set on a full rebind, not on stage changes.
        if (dirtyFlags and 8L != 0L) {
            loadingButton.setOnClick(mCallback59)
            loadingButton.setIsEnabled(true)
            loadingButton.setIsLoading(false)
            loadingButton.setStyle(ButtonStyle.PRIMARY)
        }
        if (dirtyFlags and 0xdL != 0L) {
            ImagePlaceholderLoader.setSrcCompat(icon, iconView)
            image.setImageResource(illustration)
        }
        // This runs the included binding's own pass after this one, on every call.
        executeBindingsOn(loadingButton)
    }

    /**
     * The included binding gets the same owner, so both bindings follow one lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: androidx.lifecycle.LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        loadingButton.setLifecycleOwner(lifecycleOwner)
    }

    override fun invokeAction() {
        val viewModel = storyViewModel
        if (viewModel != null) {
            // With a null view model, the action does nothing.
            viewModel.onStageFinished()
        }
    }

    companion object {
        /**
         * Describes one include under root slot 0: the loading_button layout, bound into slot 3.
         */
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts = androidx.databinding.ViewDataBinding.IncludedLayouts(7)

        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sIncludes.setIncludes(
                0,
                arrayOf<String>("loading_button"),
                intArrayOf(3),
                intArrayOf(2131558666)
            )
            // Three more view ids go into slots 4 to 6; slot 6 is the TextView handed to the base
            // class.
            sViewsWithIds.put(2131362487, 4)
            sViewsWithIds.put(2131362501, 5)
            sViewsWithIds.put(2131362256, 6)
        }
    }
}
