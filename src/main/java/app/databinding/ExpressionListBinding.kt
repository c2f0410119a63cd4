/*
 * Binds the expression list screen to an ExpressionListViewModel and tracks what needs refreshing
 * in a bit mask of dirty flags. Setting the view model, an emission from one of its observed
 * StateFlows, or invalidateAll each ORs a bit into mDirtyFlags under a lock and requests a rebind.
 * executeBindings then takes and clears the mask, re-reads and re-registers only the flows whose
 * bits are set, and pushes their values into the toolbar and the two included bindings. The
 * included bindings run after their variables are set, and lifecycle owner and pending-state
 * queries are forwarded to them.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import app.core.time.HudNotification
import app.core.time.ItemModel
import app.core.time.LearnTabsState
import app.dashboard.expressionlist.ExpressionListViewModel
import button.ButtonStyle

/**
 * The primary constructor takes the eight-slot array from mapBindings and passes the typed views
 * and included bindings at slots 1, 3, 4, 5, 6 and 7 to the parent; slots 0 and 2 are kept here.
 */
class ExpressionListBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : ToolbarListBinding(
    bindingComponent,
    root,
    bindings[6] as AppBarLayout,
    bindings[3] as ConstraintLayout,
    bindings[5] as LoadingButtonBinding,
    bindings[7] as RecyclerView,
    bindings[4] as SettingsRowBindingBase,
    bindings[1] as MaterialToolbar,
) {
    private val mboundView0: CoordinatorLayout
    private val mboundView2: ConstraintLayout
    /**
     * Bits: 0x1 loadingState, 0x4 progress, 0x8 uiState, 0x10 isStartLessonButtonEnabled and 0x40
     * screenType, each set when that flow emits; 0x80 a new view model; 0x100 a full invalidate.
     * The all-ones start is replaced by 0x100 when init calls invalidateAll.
     */
    private var mDirtyFlags = -1L
    /**
     * Each listener object is created on first use and then reused, and every rebind only points
     * it at the current view model.
     */
    private var mEndListeningStartLesson: StartLessonListener? = null
    private var mEndListeningTimer: TimerClickListener? = null

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds),
    )

    /**
     * Returns false for every id, so the view model can only be attached through setViewModel.
     */
    override fun setVariable(variableId: Int, R: Any?): Boolean {
        return false
    }

    /**
     * Sets 0x80, which every view-model mask includes, so the next pass re-reads all flows and
     * rebinds both click listeners.
     */
    override fun setViewModel(viewModel: ExpressionListViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or (0x80).toLong()
        }
        notifyPropertyChanged(74)
        requestRebind()
    }
    /**
     * Each onXChanged handler marks its own flag only for a change reported with id 0, and
     * otherwise reports the change as unhandled.
     */
    fun onToolbarStateChanged(localFieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }
    fun onTimerChanged(localFieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }
    fun onStartButtonChanged(localFieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }
    fun onLessonChanged(localFieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    fun onProgressChanged(localFieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }
    fun onStreakChanged(localFieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                synchronized(this@ExpressionListBinding) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }
    /**
     * localFieldId is the slot passed to updateStateFlowRegistration: 0 loadingState, 2 progress,
     * 3 uiState, 4 isStartLessonButtonEnabled, 6 screenType. For example, an emission from
     * progress arrives as slot 2 and sets 0x4.
     */
    override fun onFieldChange(localFieldId: Int, R: Any?, variableId: Int): Boolean {
        return when (localFieldId) {
            0 -> onLessonChanged(variableId)
            1 -> onTimerChanged(variableId)
            2 -> onProgressChanged(variableId)
            3 -> onStreakChanged(variableId)
            4 -> onStartButtonChanged(variableId)
            5 -> onToolbarStateChanged(variableId)
            6 -> if (variableId == 0) {
                synchronized(this@ExpressionListBinding) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                true
            } else {
                false
            }

            else -> false
        }
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // The mask is taken and cleared under the lock, so a flag set while views are being
        // updated is kept for the next pass.
        synchronized(this@ExpressionListBinding) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var expressionListType: ExpressionListType? = null
        var hudNotification: HudNotification? = null
        var startLessonListener: StartLessonListener? = null
        var timerClickListener: TimerClickListener? = null
        var itemModel: ItemModel? = null
        var learnTabsState: LearnTabsState? = null
        var lessonLoading: Boolean? = null
        // 0x1dd covers every flag whose binding reads from the view model
        if (dirtyFlags and 0x1ddL != 0L) {
            // Each mask is the flow's own bit plus 0x80 and 0x100. For example, 0x181 re-reads
            // loadingState on its own emission, a new view model or invalidateAll. Re-registering
            // moves observation to the current view model's flow, or drops it when the view model
            // is null.
            if (dirtyFlags and 0x181L != 0L) {
                val flow = viewModel?.loadingState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow)
                hudNotification = flow?.value
            }
            // With a null view model both listeners stay null, so the click actions below are
            // cleared.
            if (dirtyFlags and 0x180L != 0L && viewModel != null) {
                var startLesson = mEndListeningStartLesson
                if (startLesson == null) {
                    startLesson = StartLessonListener()
                    mEndListeningStartLesson = startLesson
                }
                startLessonListener = startLesson.bind(viewModel)
                var timer = mEndListeningTimer
                if (timer == null) {
                    timer = TimerClickListener()
                    mEndListeningTimer = timer
                }
                timerClickListener = timer.bind(viewModel)
            }
            if (dirtyFlags and 0x184L != 0L) {
                val flow = viewModel?.progress
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flow)
                itemModel = flow?.value
            }
            if (dirtyFlags and 0x188L != 0L) {
                val flow = viewModel?.uiState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, flow)
                learnTabsState = flow?.value
            }
            if (dirtyFlags and 0x190L != 0L) {
                val flow = viewModel?.isStartLessonButtonEnabled
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, flow)
                lessonLoading = flow?.value
            }
            if (dirtyFlags and 0x1c0L != 0L) {
                val flow = viewModel?.screenType
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, flow)
                expressionListType = flow?.value
            }
        }
        if (dirtyFlags and 0x190L != 0L) {
            listHeader.setIsEnabled(lessonLoading)
        }
        // Constant button and timer setup, applied only after invalidateAll.
        if (dirtyFlags and 0x100L != 0L) {
            listHeader.setIsLoading(false)
            listHeader.setStyle(ButtonStyle.PRIMARY)
            searchBar.setEnabled(false)
        }
        if (dirtyFlags and 0x180L != 0L) {
            listHeader.setOnClick(startLessonListener)
            searchBar.setOnClickAction(timerClickListener)
        }
        if (dirtyFlags and 0x181L != 0L) {
            searchBar.setToggleModel(hudNotification)
        }
        if (dirtyFlags and 0x184L != 0L) {
            searchBar.setItemModel(itemModel)
        }
        if (dirtyFlags and 0x188L != 0L) {
            searchBar.setSectionModel(learnTabsState)
        }
        // A null screen type falls to the else branch and gets the default title; a Category shows
        // its category's name.
        if (dirtyFlags and 0x1c0L != 0L) {
            with(toolbar) {
                title =
                    when (val type = expressionListType) {
                        ExpressionListType.Passive -> context.getString(2132017584)
                        ExpressionListType.Active -> context.getString(2132017578)
                        ExpressionListType.Favourite -> context.getString(2132017581)
                        is ExpressionListType.Category -> type.category.name
                        else -> context.getString(2132017469)
                    }
            }
        }
        // These run after their variables were set above, so they apply the new values in this
        // same pass.
        executeBindingsOn(searchBar)
        executeBindingsOn(listHeader)
    }

    /**
     * Sets only 0x100, which every mask above includes, so the next pass redoes all bindings; both
     * included layouts are invalidated as well.
     */
    override fun invalidateAll() {
        synchronized(this@ExpressionListBinding) { mDirtyFlags = 0x100L }
        searchBar.invalidateAll()
        listHeader.invalidateAll()
        requestRebind()
    }

    /**
     * Forwarded so the included bindings observe with the same lifecycle owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        searchBar.setLifecycleOwner(lifecycleOwner)
        listHeader.setLifecycleOwner(lifecycleOwner)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this@ExpressionListBinding) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (searchBar.hasPendingBindings()) {
            return true
        }
        return listHeader.hasPendingBindings()
    }

    companion object {
        /**
         * Slot 2 includes timer_view at slot 4 and slot 3 includes loading_button at slot 5. The
         * two id entries place views found only by id into slots 6 and 7, matching the casts in
         * the primary constructor.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(8)
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(2, arrayOf("timer_view"), intArrayOf(4), intArrayOf(2131558750))
            sIncludes.setIncludes(3, arrayOf("loading_button"), intArrayOf(5), intArrayOf(2131558666))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362021, 6)
            sViewsWithIds.put(2131362345, 7)
        }
    }
    /**
     * Clears the tags that mapBindings used to locate the views, links both included bindings to
     * this one, and schedules the first full bind.
     */
    init {
        this.contentLayout.setTag(null)
        setContainedBinding(this.listHeader)
        this.mboundView0 = bindings[0] as CoordinatorLayout
        this.mboundView0.setTag(null)
        this.mboundView2 = bindings[2] as ConstraintLayout
        this.mboundView2.setTag(null)
        setContainedBinding(this.searchBar)
        this.toolbar.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
    /**
     * bind stores the view model and returns itself, or returns null when given null; invoking it
     * forwards the click to onStartLessonButtonClicked.
     */
    class StartLessonListener : Function0<Unit> {
        private var value: ExpressionListViewModel? = null
        fun bind(value: ExpressionListViewModel?): StartLessonListener? {
            this.value = value
            return if (value == null) null else this
        }

        override fun invoke() {
            value!!.onStartLessonButtonClicked()
        }
    }

    /**
     * Same pattern as StartLessonListener, forwarding the click to navigateToShop.
     */
    class TimerClickListener : Function0<Unit> {
        private var value: ExpressionListViewModel? = null
        fun bind(value: ExpressionListViewModel?): TimerClickListener? {
            this.value = value
            return if (value == null) null else this
        }

        override fun invoke() {
            value!!.navigateToShop()
        }
    }

}
