/*
 * Binds a search screen to a PracticeViewModel, keeping a search field, a clear button and an
 * included timer row in step with five StateFlows on the view model. Each flow is registered under
 * its own local id, and when it emits, onFieldChange sets one bit in mDirtyFlags and a rebind is
 * scheduled. executeBindings then takes and clears those bits under a lock, and reads and pushes
 * only the values whose masks match. Setting the view model or calling invalidateAll sets a bit
 * that every mask contains, so all values are read again. Text typed into the field flows back
 * into the view model's searchText.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import callback.ClickCallback
import adapters.TextBindingAdapters
import app.core.time.HudNotification
import app.core.time.ItemModel
import app.core.time.LearnTabsState
import app.learning.factory.PracticeViewModel
import app.speechinput.keepCursorAtEnd

/**
 * The views handed to the superclass come from fixed slots of the array built by mapBindings, so
 * these slot numbers must match the include and id tables in the companion object.
 */
class PracticeSearchBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : GeneratedBinding(
    bindingComponent,
    root,
    bindings[5] as AppBarLayout,
    bindings[2] as FrameLayout,
    bindings[7] as View,
    bindings[8] as RecyclerView,
    bindings[1] as TextInputEditText,
    bindings[4] as SettingsRowBindingBase,
    bindings[6] as MaterialToolbar
), ClickCallback.ClickHandler {

    /**
     * Created on the first bind that has a view model and reused afterwards, so a later rebind
     * only swaps the model held inside it.
     */
    private var mViewModelOnHelpClickedKotlinJvmFunctionsFunction0: TimerClickAction? = null

    // Writes the edited search text back into the view model.
    private val searchInputandroidTextAttrChanged = InverseBindingListener {
        val text = searchInput.text.toString()
        val viewModel = viewModel
        if (viewModel != null) {
            val searchText = viewModel.searchText
            if (searchText != null) {
                searchText.value = text
            }
        }
    }

    /**
     * Bit layout: 0x1 loadingState, 0x4 progress, 0x8 searchText, 0x10 uiState, 0x20
     * practiceLessonType, 0x40 new view model, 0x80 full invalidation. A mask such as 0xc8 joins
     * one flow bit with 0x40 and 0x80. The field starts as -1, with every bit set, until init
     * calls invalidateAll.
     */
    private var mDirtyFlags = -1L

    private val mboundView0: CoordinatorLayout

    private val mboundView3: ConstraintLayout

    private val mCallback72: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)
    )

    init {
        clearButton.setTag(null)
        mboundView0 = bindings[0] as CoordinatorLayout
        mboundView0.setTag(null)
        mboundView3 = bindings[3] as ConstraintLayout
        mboundView3.setTag(null)
        searchInput.setTag(null)
        setContainedBinding(timerView)
        setRootTag(root)
        // Clicks on the clear button arrive in onClick with source id 1.
        mCallback72 = ClickCallback(this, 1)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    override fun setViewModel(viewModel: PracticeViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Bit 0x40 is in every flow mask, so the next pass registers all five flows again
            // against the new model and reads their values.
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    fun onPriceFieldChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    fun onHintFieldChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    fun onLessonFieldChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    fun onOptionFieldChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    fun onTimerFieldChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    /**
     * sourceId is not checked; mCallback72 is the only ClickCallback this binding creates.
     */
    override fun onClick(sourceId: Int) {
        val viewModel = viewModel
        if (viewModel != null) {
            viewModel.clearSearchText()
        }
    }

    override fun executeBindings() {
        // Flags are copied and zeroed inside the lock, so a change that lands while views are
        // being updated sets new bits for the next pass.
        val mDirtyFlags: Long = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val viewModel = viewModel
        val hudNotification: HudNotification?
        val itemModel: ItemModel?
        val searchText: String?
        val onTimerClick: TimerClickAction?
        val learnTabs: LearnTabsState?
        val lessonsType: PracticeLessonsType?
        if ((mDirtyFlags and 0xfdL) != 0L) {
            // Registers the flow under local id 0 for the current model, so its next emission
            // reaches onFieldChange, and reads the flow's current value.
            if ((mDirtyFlags and 0xc1L) != 0L) {
                val hudNotificationFlow = viewModel?.loadingState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, hudNotificationFlow)
                hudNotification = hudNotificationFlow?.value
            } else {
                hudNotification = null
            }
            if ((mDirtyFlags and 0xc4L) != 0L) {
                val itemModelFlow = viewModel?.progress
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, itemModelFlow)
                itemModel = itemModelFlow?.value
            } else {
                itemModel = null
            }
            if ((mDirtyFlags and 0xc8L) != 0L) {
                val searchTextFlow = viewModel?.searchText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, searchTextFlow)
                searchText = searchTextFlow?.value
            } else {
                searchText = null
            }
            // A click action is produced only when a model exists; without one, onTimerClick stays
            // null.
            if ((mDirtyFlags and 0xc0L) != 0L && viewModel != null) {
                var timerClickAction = mViewModelOnHelpClickedKotlinJvmFunctionsFunction0
                if (timerClickAction == null) {
                    timerClickAction = TimerClickAction()
                    mViewModelOnHelpClickedKotlinJvmFunctionsFunction0 = timerClickAction
                }
                onTimerClick = timerClickAction.setValue(viewModel)
            } else {
                onTimerClick = null
            }
            if ((mDirtyFlags and 0xd0L) != 0L) {
                val learnTabsFlow = viewModel?.uiState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, learnTabsFlow)
                learnTabs = learnTabsFlow?.value
            } else {
                learnTabs = null
            }
            if ((mDirtyFlags and 0xe0L) != 0L) {
                val lessonsTypeFlow = viewModel?.practiceLessonType
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, lessonsTypeFlow)
                lessonsType = lessonsTypeFlow?.value
            } else {
                lessonsType = null
            }
        } else {
            lessonsType = null
            searchText = null
            hudNotification = null
            itemModel = null
            onTimerClick = null
            learnTabs = null
        }
        // 0x80 comes only from invalidateAll, so the listener, the cursor helper, the text watcher
        // and the disabled timer row are set once per full rebind, not on every text change.
        if ((mDirtyFlags and 0x80L) != 0L) {
            clearButton.setOnClickListener(mCallback72)
            searchInput.keepCursorAtEnd()
            TextBindingAdapters.setTextWatcher(searchInput, searchInputandroidTextAttrChanged)
            timerView.setEnabled(false)
        }
        if ((mDirtyFlags and 0xc8L) != 0L) {
            // Blank text hides the button as null does; INVISIBLE keeps its space in the layout.
            clearButton.visibility = if (searchText != null && !searchText.isBlank()) View.VISIBLE else View.INVISIBLE
            TextViewBindingAdapter.setText(searchInput, searchText)
        }
        if ((mDirtyFlags and 0xe0L) != 0L) {
            // A null lesson type clears the hint, and ordinals 0 and 1 each pick their own string
            // resource. Any other ordinal throws NoWhenBranchMatchedException while binding.
            searchInput.hint = when (lessonsType?.ordinal) {
                null -> null
                0 -> searchInput.context.getString(2132017626)
                1 -> searchInput.context.getString(2132017267)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        if ((mDirtyFlags and 0xc0L) != 0L) {
            // The stored action is wrapped in a lambda that returns Unit; a null action passes
            // null to the timer row.
            timerView.setOnClickAction(onTimerClick?.let { action -> { action(); Unit } })
        }
        if ((mDirtyFlags and 0xc1L) != 0L) {
            timerView.setToggleModel(hudNotification)
        }
        if ((mDirtyFlags and 0xc4L) != 0L) {
            timerView.setItemModel(itemModel)
        }
        if ((mDirtyFlags and 0xd0L) != 0L) {
            timerView.setSectionModel(learnTabs)
        }
        executeBindingsOn(timerView)
    }

    /**
     * Pending work in the included timer row counts as well.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (timerView.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * 128 is bit 0x80, which every value mask contains, so the next pass reads all flows again and
     * repeats the one-time setup.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 128L
        }
        timerView.invalidateAll()
        requestRebind()
    }

    /**
     * Local ids match the registrations in executeBindings: 0 loadingState, 2 progress, 3
     * searchText, 4 uiState, 5 practiceLessonType. Example: a new search text arrives as (3, flow,
     * 0) and sets 0x8. The next pass then updates only the field text and the clear button's
     * visibility.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onLessonFieldChanged(fieldId)
            1 -> return onPriceFieldChanged(fieldId)
            2 -> return onOptionFieldChanged(fieldId)
            3 -> return onHintFieldChanged(fieldId)
            4 -> return onTimerFieldChanged(fieldId)
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                        return true
                    }
                }
                return false
            }
            else -> return false
        }
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // The included binding gets the same owner as the outer one.
        timerView.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Forwards to the view model's onHelpClicked. setValue returns null rather than this for a null
     * model, so the `!!` in invoke only runs once a model has been stored.
     */
    class TimerClickAction : () -> Any? {
        private var value: PracticeViewModel? = null

        fun setValue(value: PracticeViewModel?): TimerClickAction? {
            this.value = value
            if (value == null) {
                return null
            }
            return this
        }

        override fun invoke(): Any? {
            value!!.onHelpClicked()
            return null
        }
    }

    companion object {
        private val sIncludes = ViewDataBinding.IncludedLayouts(9)

        private val sViewsWithIds: SparseIntArray

        init {
            // Include index 4 must match the bindings[4] cast to SettingsRowBindingBase.
            sIncludes.setIncludes(3, arrayOf("timer_view"), intArrayOf(4), intArrayOf(2131558750))
            // Maps four view ids to slots 5 through 8, the AppBarLayout, toolbar, plain View and
            // RecyclerView cast in the constructor call.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362021, 5)
            sViewsWithIds.put(2131363213, 6)
            sViewsWithIds.put(2131362160, 7)
            sViewsWithIds.put(2131362197, 8)
        }
    }
}
