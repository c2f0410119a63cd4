/*
 * Drives the placement-test screen from a RendaToViewModel: the title text, the drag handle's
 * visibility, and two included loading buttons with their loading state and click actions. Every
 * input owns a bit in mDirtyFlags. setViewModel, flow emissions routed through onFieldChange,
 * child-binding changes and invalidateAll only set bits and request a rebind. executeBindings
 * later takes and clears the bits under the lock, re-registers and reads just the StateFlows whose
 * bits are set, writes the results to the views, and then runs the three child bindings. Clicks go
 * through two reusable listener objects that forward to whichever view model they were last given.
 */
package app.databinding

import adapters.BindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import button.ButtonStyle
import com.belriria.student.R
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.StateFlow
import app.rendato.RendaToViewModel

/**
 * The private constructor receives the view array built by mapBindings. It passes indexes 3 and 4
 * (the two loading button includes), 2 (drag handle), 6 (list) and 1 (title) to the base class,
 * while index 0, the root layout, is kept here.
 */
class PlacementTestBinding private constructor(component: DataBindingComponent?, view: View, vararg bindings: Any?) : PlacementTestBindingBase(component, view, bindings[3] as LoadingButtonBinding, bindings[2] as DragHandleBinding, bindings[6] as RecyclerView, bindings[4] as LoadingButtonBinding, bindings[1] as TextView) {
    private var continueListener: ContinueListener? = null

    private var placementTestListener: PlacementTestListener? = null

    /**
     * Bits: 0x1 isCancelable, 0x2 secondary button, 0x4 user, 0x8 primary button, 0x10 drag
     * handle, 0x20 showPlacementTestButton, 0x40 isLoading, 0x80 view model, 0x100 full
     * invalidation. The initial -1 has every bit set until init calls invalidateAll.
     */
    private var mDirtyFlags: Long = -1L

    private val mboundView0: ConstraintLayout

    /**
     * The count 7 is the size of the view array; it matches the highest index 6 used by the
     * private constructor and the IncludedLayouts size in the companion.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, *ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds))

    /**
     * Child bindings are registered as contained so they follow this binding's rebinds. Tags left
     * by view mapping are cleared on the views written here, and invalidateAll runs last so the
     * first pass applies every binding.
     */
    init {
        setContainedBinding(this.primaryButton)
        setContainedBinding(this.dragHandle)
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        setContainedBinding(this.secondaryButton)
        this.titleText.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing is enough: 0x100 is part of every mask that
            // executeBindings tests. This single bit therefore makes the next pass recompute all
            // values and also run the one-time button setup.
            mDirtyFlags = 0x100L
        }
        this.dragHandle.invalidateAll()
        this.primaryButton.invalidateAll()
        this.secondaryButton.invalidateAll()
        requestRebind()
    }

    /**
     * The binding is pending if it has any dirty bit of its own or if any of the three included
     * bindings has pending work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.dragHandle.hasPendingBindings()) {
            return true
        }
        if (this.primaryButton.hasPendingBindings()) {
            return true
        }
        if (this.secondaryButton.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * No variable is accepted by id; the view model arrives only through setViewModel.
     */
    override fun setVariable(variableId: Int, o: Any?): Boolean {
        return false
    }

    override fun setViewModel(viewModel: RendaToViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x80 appears in every view-model mask (0x1e5, 0x181, 0x184, 0x180, 0x1a0, 0x1c0).
            // Swapping the view model therefore re-registers all four flows against the new
            // instance and rebuilds both click listeners.
            mDirtyFlags = mDirtyFlags.or(0x80L)
        }
        notifyPropertyChanged(74)
        super.requestRebind()
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // The included bindings get the same owner, so their own observed values follow the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner)
        this.dragHandle.setLifecycleOwner(lifecycleOwner)
        this.primaryButton.setLifecycleOwner(lifecycleOwner)
        this.secondaryButton.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Local ids 0, 2, 5 and 6 are the StateFlow registrations made in executeBindings; 1, 3 and 4
     * are the included bindings. Only fieldId 0 marks a change, and returning true makes the base
     * class schedule a rebind. Any other fieldId or unknown local id returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as StateFlow<*>?
                return onViewModelIsCancelable(fieldId)
            }
            1 -> {
                `object` as LoadingButtonBinding?
                return onSecondaryButtonChanged(fieldId)
            }
            2 -> {
                `object` as StateFlow<*>?
                return onViewModelUser(fieldId)
            }
            3 -> {
                `object` as LoadingButtonBinding?
                return onPrimaryButtonChanged(fieldId)
            }
            4 -> {
                `object` as DragHandleBinding?
                return onDragHandleChanged(fieldId)
            }
            5 -> {
                `object` as StateFlow<*>?
                return onViewModelIsLoadingProgressBoolean(fieldId)
            }
            6 -> {
                `object` as StateFlow<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags.or(0x40L)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * The child-binding bits set here and in the next two handlers (0x8, 0x10, 0x2) are not tested
     * by any branch of executeBindings. They only keep hasPendingBindings true until the next
     * pass, which still runs the child bindings at its end.
     */
    fun onPrimaryButtonChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags.or(0x8L)
            }
            return true
        }
        return false
    }

    fun onDragHandleChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags.or(0x10L)
            }
            return true
        }
        return false
    }

    fun onSecondaryButtonChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags.or(0x2L)
            }
            return true
        }
        return false
    }

    fun onViewModelIsCancelable(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags.or(0x1L)
            }
            return true
        }
        return false
    }

    fun onViewModelIsLoadingProgressBoolean(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags.or(0x20L)
            }
            return true
        }
        return false
    }

    fun onViewModelUser(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags.or(0x4L)
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change arriving while the views are
            // being updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var viewModelIsCancelable = false
        var viewModelIsLoadingProgressBooleanBoolean = false
        var androidxDatabindingViewDataBindingUpCastLambda0: ContinueListener? = null
        var viewModelIsLoader: Boolean? = null
        var androidxDatabindingViewDataBindingUpCastLambda1: PlacementTestListener? = null
        var viewModelUser: User? = null
        // 0x1e5 combines every bit that depends on the view model, so a change that only touches a
        // child binding skips reading the flows entirely.
        if ((dirtyFlags and 0x1e5L) != 0L) {
            // Example: a new isCancelable value sets 0x1. Since 0x1 and 0x181 is nonzero while 0x1
            // and 0x184, 0x180, 0x1a0 and 0x1c0 are all zero, only this flow is read and only the
            // drag handle visibility is updated.
            if ((dirtyFlags and 0x181L) != 0L) {
                val viewModelIsCancelableFlow = viewModel?.isCancelable
                // Registering under local id 0 routes the flow's emissions back to onFieldChange
                // case 0. With no view model the flow is null, and the registration for that id is
                // removed.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelIsCancelableFlow)
                // safeUnbox turns a null value into false, so without a view model the drag handle
                // is hidden.
                viewModelIsCancelable = safeUnbox(viewModelIsCancelableFlow?.value)
            }
            if ((dirtyFlags and 0x184L) != 0L) {
                val viewModelUserFlow = viewModel?.user
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelUserFlow)
                viewModelUser = viewModelUserFlow?.value
            }
            // Without a view model both lambdas stay null, and the 0x180 branch below clears the
            // buttons' click handlers.
            if ((dirtyFlags and 0x180L) != 0L && viewModel != null) {
                // Each listener is created once and reused; setValue only retargets it to the
                // current view model and returns it when that model is non-null.
                var placementListener = placementTestListener
                if (placementListener == null) {
                    placementListener = PlacementTestListener()
                    placementTestListener = placementListener
                }
                androidxDatabindingViewDataBindingUpCastLambda1 = placementListener.setValue(viewModel)
                var listener = continueListener
                if (listener == null) {
                    listener = ContinueListener()
                    continueListener = listener
                }
                androidxDatabindingViewDataBindingUpCastLambda0 = listener.setValue(viewModel)
            }
            if ((dirtyFlags and 0x1a0L) != 0L) {
                // Despite its name, this local holds showPlacementTestButton, registered under
                // local id 5.
                val viewModelIsLoadingProgressBoolean = viewModel?.showPlacementTestButton
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelIsLoadingProgressBoolean)
                viewModelIsLoadingProgressBooleanBoolean = safeUnbox(viewModelIsLoadingProgressBoolean?.value)
            }
            if ((dirtyFlags and 0x1c0L) != 0L) {
                val viewModelIsLoaderFlow = viewModel?.isLoading
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelIsLoaderFlow)
                // The value is kept as a nullable Boolean and passed to setIsLoading unchanged, so
                // a missing view model passes null rather than false.
                viewModelIsLoader = viewModelIsLoaderFlow?.value
            }
        }
        if ((dirtyFlags and 0x100L) != 0L) {
            // Fixed button state is applied only on full invalidation; later passes change only
            // loading state, click handlers and visibility.
            this.primaryButton.setIsEnabled(true);
            this.primaryButton.setStyle(ButtonStyle.PRIMARY);
            this.secondaryButton.setIsEnabled(true);
            this.secondaryButton.setIsLoading(false);
            this.secondaryButton.setText(root.resources.getString(R.string.level_chooser_lets_go));
            this.secondaryButton.setStyle(ButtonStyle.SECONDARY);
        }
        if ((dirtyFlags and 0x1c0L) != 0L) {
            this.primaryButton?.setIsLoading(viewModelIsLoader)
        }
        if ((dirtyFlags and 0x180L) != 0L) {
            this.primaryButton?.setOnClick(androidxDatabindingViewDataBindingUpCastLambda0)
            this.secondaryButton?.setOnClick(androidxDatabindingViewDataBindingUpCastLambda1)
        }
        if ((dirtyFlags and 0x181L) != 0L) {
            BindingAdapters.setVisible(dragHandle.root, viewModelIsCancelable)
        }
        if ((dirtyFlags and 0x1a0L) != 0L) {
            // The secondary button (placement test) shows only when the view model offers it.
            BindingAdapters.setVisible(this.secondaryButton.root, viewModelIsLoadingProgressBooleanBoolean)
        }
        if ((dirtyFlags and 0x184L) != 0L) {
            // Module based courses get their own title
            this.titleText?.setText(this.titleText.context.getString(viewModelUser?.targetLanguage?.isModuleBasedCourse.takeIf { it == true }?.let {
                R.string.language_select_title_module_based
            } ?: R.string.language_select_title))
        }
        // Children run after this binding has pushed its values into them, so the same pass
        // renders their updates.
        executeBindingsOn(dragHandle)
        executeBindingsOn(primaryButton)
        executeBindingsOn(secondaryButton)
    }

    /**
     * Implements Function0 so it can be handed to setOnClick as a () -> Unit. invoke forwards to
     * the view model stored by the last setValue call, and the listener is only handed out when
     * that view model was non-null.
     */
    class PlacementTestListener : Function0<Unit> {
        private var value: RendaToViewModel? = null

        fun setValue(value: RendaToViewModel?): PlacementTestListener? {
            this.value = value
            return if ((value == null)) null else this
        }

        override fun invoke() {
            value!!.onSolvePlacementTestButtonClicked()
        }
    }

    /**
     * Follows the same pattern as PlacementTestListener, but forwards the primary button's click
     * to onContinueButtonClicked.
     */
    class ContinueListener : Function0<Unit> {
        private var value: RendaToViewModel? = null

        fun setValue(value: RendaToViewModel?): ContinueListener? {
            this.value = value
            return if ((value == null)) null else this
        }

        override fun invoke() {
            value!!.onContinueButtonClicked()
        }
    }

    /**
     * The root, at index 0, hosts three includes: drag_handle at index 2 and loading_button at
     * indexes 3 and 4. titleText and levelList are found by id at indexes 5 and 6.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray
        init {
            val includes = ViewDataBinding.IncludedLayouts(7)
            sIncludes = includes
            includes.setIncludes(0, arrayOf("drag_handle", "loading_button", "loading_button"), intArrayOf(2, 3, 4), intArrayOf(R.layout.drag_handle, R.layout.loading_button, R.layout.loading_button))
            val viewsWithIds = SparseIntArray()
            sViewsWithIds = viewsWithIds
            viewsWithIds.put(R.id.titleText, 5)
            viewsWithIds.put(R.id.levelList, 6)
        }
    }

}
