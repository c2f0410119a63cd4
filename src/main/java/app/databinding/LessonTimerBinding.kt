/*
 * Binds a lesson screen's app bar, progress bar, timer and notification area to a
 * LessonSharedContract. Setting the view model, or an emission from one of its flows, sets a bit
 * in mDirtyFlags. executeBindings then takes and clears the bits and updates only the views tied
 * to them. Each flow is registered under a local id that onFieldChange maps back to its bit. Timer
 * clicks go through a cached TimerClickCallback rebound to the current view model, and the two
 * included bindings receive this binding's lifecycle owner and are executed at the end of every
 * pass.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LifecycleOwner
import adapters.BindingAdapters
import app.core.time.HudNotification
import app.core.time.ItemModel
import app.core.time.LearnTabsState
import timer.TimerVisibility
import app.lesson4.LessonSharedContract
import app.lesson2.Content as LessonProgress
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.belriria.student.model.core.LessonType

/**
 * The slots come from the 10-slot array built by mapBindings. Slot 6 holds the included timer
 * binding and slot 7 the included notification binding, so the include table and these casts must
 * agree.
 */
class LessonTimerBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    os: Array<Any?>
) : DataBindingBase(bindingComponent, root,
    os[7] as ActionBinding,
    os[5] as ConstraintLayout,
    os[4] as FragmentContainerView,
    os[1] as AppBarLayout,
    os[3] as LinearProgressIndicator,
    os[6] as SettingsRowBindingBase,
    os[8] as MaterialToolbar
) {
    /**
     * Created on first need, then rebound to each new view model instead of being rebuilt.
     */
    private var mTimerClickCallback: TimerClickCallback? = null
    /**
     * Pending-update bits: 0x1 progress, 0x2 local id 1, 0x4 timerVisibility, 0x8 local id 3, 0x10
     * lessonType, 0x20 uiState, 0x40 lessonProgress, 0x80 loadingState, 0x100 view model, 0x200
     * full rebind. The field starts with all bits set until invalidateAll in init replaces this
     * with 0x200.
     */
    private var mDirtyFlags = -1L
    private val mboundView0: CoordinatorLayout
    private val mboundView2: ConstraintLayout

    /**
     * Returns false for every id; the view model is set only through setSharedViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * 0x100 is part of every flow mask and of 0x300, so a new view model re-reads and re-registers
     * each flow and rebinds the click callback.
     */
    override fun setSharedViewModel(sharedViewModel: LessonSharedContract?) {
        this.sharedViewModel = sharedViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(53)
        requestRebind()
    }

    /**
     * Bits 0x8 and 0x2 are read by no mask of executeBindings; they only make hasPendingBindings
     * true.
     */
    fun onChangeDropdownNotificationHud(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }

    /**
     * Like the other onChange methods, this reacts only to fieldId 0 and returns false otherwise.
     */
    fun onChangeLessonProgress(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        return true
    }

    fun onChangeLessonType(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }

    fun onChangeItemModel(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    fun onChangeSectionModel(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        return true
    }

    fun onChangeTimerVisibility(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    fun onChangeTimerView(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    /**
     * Example: a lessonProgress emission arrives as local id 6 and sets 0x40. That bit matches
     * only 0x3f5 and 0x340, so only lessonProgress is re-read and only the progress indicator is
     * updated.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val sharedViewModel: LessonSharedContract? = this.sharedViewModel
        var toggleModel: HudNotification? = null
        var itemModel: ItemModel? = null
        var timerVisibility: TimerVisibility? = null
        var timerClickCallback: TimerClickCallback? = null
        var lessonType: LessonType? = null
        var sectionModel: LearnTabsState? = null
        var lessonProgress: LessonProgress? = null
        // 0x3f5 unites every flow bit with 0x100 and 0x200; 0x2 and 0x8 are left out because no
        // view here reads them.
        if (dirtyFlags and 0x3f5L != 0L) {
            if (dirtyFlags and 0x301L != 0L) {
                val itemModelFlow = sharedViewModel?.progress
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, itemModelFlow)
                itemModel = itemModelFlow?.value
            }
            if (dirtyFlags and 0x304L != 0L) {
                val timerVisibilityFlow = sharedViewModel?.timerVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, timerVisibilityFlow)
                timerVisibility = timerVisibilityFlow?.value
            }
            // When the view model is null this block is skipped and timerClickCallback stays null,
            // so the 0x300 step later clears the timer's click action.
            if (dirtyFlags and 0x300L != 0L && sharedViewModel != null) {
                var callback = mTimerClickCallback
                if (callback == null) {
                    callback = TimerClickCallback()
                    mTimerClickCallback = callback
                }
                timerClickCallback = callback.bind(sharedViewModel)
            }
            if (dirtyFlags and 0x310L != 0L) {
                val lessonTypeFlow = sharedViewModel?.lessonType
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, lessonTypeFlow)
                lessonType = lessonTypeFlow?.value
            }
            // uiState is registered under id 5 and loadingState under id 7. The id chosen at
            // registration decides which onFieldChange case, and so which bit, its emissions set.
            if (dirtyFlags and 0x320L != 0L) {
                val sectionModelFlow = sharedViewModel?.uiState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, sectionModelFlow)
                sectionModel = sectionModelFlow?.value
            }
            if (dirtyFlags and 0x340L != 0L) {
                val lessonProgressFlow = sharedViewModel?.lessonProgress
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, lessonProgressFlow)
                lessonProgress = lessonProgressFlow?.value
            }
            if (dirtyFlags and 0x380L != 0L) {
                val toggleModelFlow = sharedViewModel?.loadingState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, toggleModelFlow)
                toggleModel = toggleModelFlow?.value
            }
        }
        // Both background adapters also run for a null lessonType. The root's background changes
        // only when a type is present, so a null type keeps the previous root background.
        if (dirtyFlags and 0x310L != 0L) {
            BindingAdapters.setLessonBackground(this.fragmentContainer, lessonType)
            BindingAdapters.setLessonBackground(this.appBarLayout, lessonType)
            if (lessonType != null) {
                // Chat bot lessons get their own screen background
                val backgroundRes = when (lessonType) {
                    LessonType.CHAT_BOT, LessonType.AI_CHAT_BOT -> 2131099699
                    else -> 2131099911
                }
                mboundView0.setBackgroundResource(backgroundRes)
            }
        }
        if (dirtyFlags and 0x340L != 0L) {
            BindingAdapters.setLessonProgress(this.progressIndicator, lessonProgress)
        }
        if (dirtyFlags and 0x300L != 0L) {
            this.timerView.setOnClickAction(timerClickCallback)
        }
        // Set only on a full rebind and never reset here, so the timer stays enabled through later
        // flag changes.
        if (dirtyFlags and 0x200L != 0L) {
            this.timerView.setEnabled(true)
        }
        if (dirtyFlags and 0x380L != 0L) {
            this.timerView.setToggleModel(toggleModel)
        }
        if (dirtyFlags and 0x301L != 0L) {
            this.timerView.setItemModel(itemModel)
        }
        if (dirtyFlags and 0x320L != 0L) {
            this.timerView.setSectionModel(sectionModel)
        }
        if (dirtyFlags and 0x304L != 0L) {
            // 0 shows and 8 hides the timer's root; a null visibility, or any value other than
            // SHOW, hides it.
            this.timerView.root.setVisibility(if (timerVisibility == TimerVisibility.SHOW) 0 else 8)
        }
        // Both included bindings run on every pass, whatever the flags.
        executeBindingsOn(this.timerView)
        executeBindingsOn(this.dropdownNotificationHud)
    }

    /**
     * The binding is pending if any of its own bits is set or if either included binding still has
     * work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.timerView.hasPendingBindings()) {
            return true
        }
        if (this.dropdownNotificationHud.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * 0x200 is part of every mask, so the next pass re-reads all flows and enables the timer. It
     * also rebinds the callback, provided a view model is set.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L
        }
        this.timerView.invalidateAll()
        this.dropdownNotificationHud.invalidateAll()
        requestRebind()
    }

    /**
     * Maps each local id to its bit; id 7 is handled inline with 0x80, and an unknown id returns
     * false.
     */
    override fun onFieldChange(localFieldId: Int, source: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeItemModel(fieldId)
            }
            1 -> {
                return onChangeTimerView(fieldId)
            }
            2 -> {
                return onChangeTimerVisibility(fieldId)
            }
            3 -> {
                return onChangeDropdownNotificationHud(fieldId)
            }
            4 -> {
                return onChangeLessonType(fieldId)
            }
            5 -> {
                return onChangeSectionModel(fieldId)
            }
            6 -> {
                return onChangeLessonProgress(fieldId)
            }
            7 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80L
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * The timer and notification bindings get the same owner as this binding.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.timerView.setLifecycleOwner(lifecycleOwner)
        this.dropdownNotificationHud.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * mapBindings walks the root view into a 10-slot array using the tables below.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent, root, 10,
            sIncludes, sViewsWithIds
        )
    ) {
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(10)
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * The layouts included at parent indexes 2 and 5 fill slots 6 and 7, and the two
         * registered view ids take slots 8 and 9.
         */
        init {
            sIncludes.setIncludes(
                2,
                arrayOf("timer_view"),
                intArrayOf(6),
                intArrayOf(2131558750)
            )
            sIncludes.setIncludes(
                5,
                arrayOf("dropdown_notification_hud"),
                intArrayOf(7),
                intArrayOf(2131558477)
            )
            sViewsWithIds.put(2131363213, 8)
            sViewsWithIds.put(2131362196, 9)
        }
    }

    // Forwards timer clicks to the shared view model.
    class TimerClickCallback : Function0<Unit> {
        /**
         * The view model from the most recent bind; it is replaced on every rebind.
         */
        private var value: LessonSharedContract? = null

        /**
         * Returns itself only when a view model is given, so a null view model leaves the timer
         * without a click action.
         */
        fun bind(value: LessonSharedContract?): TimerClickCallback? {
            this.value = value
            return if (value == null) null else this
        }

        /**
         * Calls onTimerClicked on the view model passed to the last bind.
         */
        override fun invoke() {
            value!!.onTimerClicked()
        }
    }

    /**
     * The bound views have their tags cleared and the two included bindings are adopted before
     * invalidateAll requests the first full pass.
     */
    init {
        setContainedBinding(dropdownNotificationHud)
        notificationContainer.setTag(null)
        fragmentContainer.setTag(null)
        appBarLayout.setTag(null)
        mboundView0 = os[0] as CoordinatorLayout
        this.mboundView0.setTag(null)
        mboundView2 = os[2] as ConstraintLayout
        this.mboundView2.setTag(null)
        progressIndicator.setTag(null)
        setContainedBinding(timerView)
        setRootTag(root)
        invalidateAll()
    }

}
