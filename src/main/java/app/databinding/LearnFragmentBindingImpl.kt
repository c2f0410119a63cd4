/*
 * Binds a learn-screen view model to a fragment layout of 25 mapped views, three of which are
 * included child bindings. Each StateFlow that the view model exposes is registered in a numbered
 * slot. When one emits, onFieldChange turns slot n into dirty bit 1 shl n, setting the view model
 * adds 0x800, and invalidateAll sets 0x1000. executeBindings takes and clears those bits under the
 * lock, reads only the flows whose bits are set, writes the matching views and then runs the child
 * bindings. Clicks come back through ClickCallback ids into onClick, and the settings row gets a
 * reused TimerClickAction that forwards to the same view model.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import callback.ClickCallback
import androidx.core.content.ContextCompat
import app.core.time.HudNotification
import app.core.time.ItemModel
import app.core.time.LearnTabsState
import app.dashboard.learn.ArrowDirection
import app.dashboard.learn.LearnView as LearnViewModel
import levelinfo.LevelInfo
import adapters.BindingAdapters
import app.util.ImagePlaceholderLoader
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.robinhood.ticker.TickerView
import com.belriria.student.feature.dashboard.learn.FabState
import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.flow.StateFlow
import kotlin.NoWhenBranchMatchedException

/**
 * The superclass receives views by slot index from the array that mapBindings fills, so each index
 * here has to agree with the slot numbers in the companion tables and the layout tags.
 */
class LearnFragmentBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) :
    LearnFragmentBinding(bindingComponent, root, bindings[8] as TickerView?, bindings[7] as View?, bindings[15] as FloatingActionButton?, bindings[2] as ConstraintLayout?, bindings[16] as HudShimmerBinding?, bindings[3] as FrameLayout?, bindings[4] as ShapeableImageView?, bindings[10] as View?, bindings[19] as RecyclerView?, bindings[6] as View?, bindings[5] as TextView?, bindings[9] as TextView?, bindings[21] as ConstraintLayout?, bindings[12] as LinearLayout?, bindings[13] as ImageView?, bindings[14] as TickerView?, bindings[24] as TabLayout?, bindings[17] as LearnTabsShimmerBinding?, bindings[18] as SettingsRowBindingBase?, bindings[22] as LinearLayout?, bindings[23] as View?, bindings[11] as TickerView?), ClickCallback.ClickHandler {
    /**
     * Created on the first bind that has a view model and then kept, so the settings row is handed
     * the same action object on every later rebind.
     */
    private var timerClickAction: TimerClickAction? = null
    /**
     * Pending-update bit set. It starts with every bit set, but the invalidateAll call in init
     * replaces it with 0x1000 before any bind, and every read or write below happens inside
     * synchronized(this).
     */
    private var dirtyFlags: Long = -1L
    /**
     * Slot 0 and slot 1 views, which the superclass has no field for; they are held here only so
     * their tags can be cleared in init.
     */
    private val rootLayout: CoordinatorLayout
    private val contentLayout: ConstraintLayout
    /**
     * The four listeners are ClickCallbacks with ids 4, 1, 2 and 3 that all lead back into
     * onClick; they are attached only on a pass where bit 0x1000 is set.
     */
    private val fabCallback: View.OnClickListener
    private val closeCallback: View.OnClickListener
    private val paywallCallback: View.OnClickListener
    private val chooserCallback: View.OnClickListener

    /**
     * mapBindings walks the root view and fills a 25-slot array using the companion include and id
     * tables, and the private constructor then passes that array to the superclass.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 25, includes, viewsWithIds)
    )

    init {
        // mapBindings needed these tags only to locate the views; each tag is reset to null once
        // its view is held in a field.
        progressTicker.tag = null
        progressBackground.tag = null
        fab.tag = null
        headerLayout.tag = null
        // Registers the included layout's binding as a child of this one, so the child is part of
        // this binding's pending and execute cycle.
        setContainedBinding(timerView)
        closeButton.tag = null
        languageIcon.tag = null
        paywallButton.tag = null
        chargedAlert.tag = null
        levelTitle.tag = null
        levelCount.tag = null
        rootLayout = bindings[0] as CoordinatorLayout
        rootLayout.tag = null
        contentLayout = bindings[1] as ConstraintLayout
        contentLayout.tag = null
        rendaTo.tag = null
        levelIcon.tag = null
        progressValue.tag = null
        setContainedBinding(hudShimmer)
        setContainedBinding(settingsRow)
        streakTicker.tag = null
        // setRootTag lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root)
        // The second argument is the source id that onClick later receives, and that id selects
        // the view model call.
        fabCallback = ClickCallback(this, 4)
        closeCallback = ClickCallback(this, 1)
        paywallCallback = ClickCallback(this, 2)
        chooserCallback = ClickCallback(this, 3)
        // Sets the full-invalidate bit, marks the child bindings dirty and requests a rebind, so
        // the first pass binds every view and attaches the listeners.
        invalidateAll()
    }

    /**
     * Returns false for every id, so no variable can be set by id and the view model arrives only
     * through setViewModel.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return false
    }

    /**
     * Bit 0x800 is part of every mask in executeBindings that reads a flow, so a new model causes
     * every flow slot to be re-registered against the new model's flows. Property id 74 is then
     * notified, and a rebind is scheduled.
     */
    override fun setViewModel(viewModel: LearnViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x800L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    /**
     * Handles slot 6 and, like the other on* handlers, acts only on field id 0. For that id it
     * marks one bit and returns true; for any other id it returns false and nothing is marked.
     */
    fun onLanguageChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    fun onTimerChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8L
                return true
            }
        }
        return false
    }

    fun onTabsChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x200L
                return true
            }
        }
        return false
    }

    /**
     * Handles slot 0, the fabState flow. Bit 1 gates the FAB show and hide block.
     */
    fun onTimerViewChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
                return true
            }
        }
        return false
    }

    /**
     * Handles slot 5, the isRendaToVisible flow. Bit 0x20 redraws the paywall button and also
     * enters the 0x18a0 mask, so the charged alert is worked out again.
     */
    fun onLearnTabsChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    /**
     * Handles slot 7, the isLevelLoading flow. Bit 0x80 drives the loading visibility block and
     * the charged alert.
     */
    fun onHudChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x80L
                return true
            }
        }
        return false
    }

    /**
     * Handles slot 1, the progress flow. Bit 2 leads to settingsRow.setItemModel.
     */
    fun onFabLiveDataChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
                return true
            }
        }
        return false
    }

    /**
     * Handles slot 2, the loadingState flow. Bit 4 leads to settingsRow.setToggleModel.
     */
    fun onProgressChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4L
                return true
            }
        }
        return false
    }

    /**
     * Handles slot 8, the uiState flow. Bit 0x100 leads to settingsRow.setSectionModel.
     */
    fun onCountChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x100L
                return true
            }
        }
        return false
    }

    /**
     * Handles slot 4, the user flow. Bit 0x10 updates the language icon.
     */
    fun onIconChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    /**
     * Routing follows the ids given in init: closeButton (1) calls onLanguageChooserButtonClicked,
     * paywallButton (2) calls onRendaToClicked, rendaTo (3) calls showRendaTo and fab (4) calls
     * onFabClicked. With no view model, or an id outside 1 to 4, a click does nothing.
     */
    override fun onClick(sourceId: Int) {
        val viewModel = this.viewModel
        when (sourceId) {
            1 -> viewModel?.onLanguageChooserButtonClicked()
            2 -> viewModel?.onRendaToClicked()
            3 -> viewModel?.showRendaTo()
            4 -> viewModel?.onFabClicked()
        }
    }

    override fun executeBindings() {
        // Takes the bits and clears them in one locked step. A change that arrives while views are
        // being written sets bits again for the next pass instead of being lost.
        var dirtyFlags: Long = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        // The defaults (null, false or 0) are what the view blocks below see when the matching
        // flow, or the view model, is absent.
        var fabState: FabState? = null
        var itemModel: ItemModel? = null
        var hudNotification: HudNotification? = null
        var targetLanguage: TargetLanguage? = null
        var paywallVisibleFlow: StateFlow<Boolean?>? = null
        var paywallVisibleValue: Boolean? = null
        var loadingValue: Boolean? = null
        var isLoading = false
        var timerClick: TimerClickAction? = null
        var tabsState: LearnTabsState? = null
        var total = 0
        var current = 0
        var title: String? = null
        var isPaywallVisible = false
        var stats: LevelInfo.Level? = null
        // 0x1db7 is the union of every flow bit read below plus 0x800 and 0x1000; when none of
        // them is set, no flow is touched.
        if ((dirtyFlags and 0x1db7L) != 0L) {
            if ((dirtyFlags and 0x1801L) != 0L) {
                val flow = viewModel?.fabState
                // Points slot 0's observer at the current flow, or removes it when the flow is
                // null, so later emissions come back as onFieldChange with localFieldId 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow)
                fabState = flow?.value
            }
            if ((dirtyFlags and 0x1802L) != 0L) {
                val flow = viewModel?.progress
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow)
                itemModel = flow?.value
            }
            if ((dirtyFlags and 0x1804L) != 0L) {
                val flow = viewModel?.loadingState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flow)
                hudNotification = flow?.value
            }
            if ((dirtyFlags and 0x1810L) != 0L) {
                val flow = viewModel?.user
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, flow)
                val user = flow?.value
                // A missing flow or user leaves targetLanguage null, and the language icon block
                // then changes nothing.
                targetLanguage = user?.targetLanguage
            }
            if ((dirtyFlags and 0x1820L) != 0L) {
                paywallVisibleFlow = viewModel?.isRendaToVisible
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, paywallVisibleFlow)
                paywallVisibleValue = paywallVisibleFlow?.value
                // safeUnbox turns a null Boolean into false, so without a value the paywall button
                // is hidden.
                isPaywallVisible = safeUnbox(paywallVisibleValue)
            }
            // 0x18a0 covers the view model, a full invalidate, the loading flow and the paywall
            // flow, because the charged alert depends on both flows.
            val loadingFlags = dirtyFlags and 0x18a0L
            if (loadingFlags != 0L) {
                val flow = viewModel?.isLevelLoading
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, flow)
                loadingValue = flow?.value
                isLoading = safeUnbox(loadingValue)
                if (loadingFlags != 0L) {
                    // 0x2000 marks that the first-time-island flag must be read for the charged alert
                    if (isLoading) {
                        // While loading, the alert is shown whatever the paywall flow says, so
                        // 0x4000 records that branch and the later paywall re-read is skipped.
                        dirtyFlags = dirtyFlags or 0x4000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x2000L
                    }
                }
            }
            // Without a view model, timerClick stays null and the settings row is given no action.
            if ((dirtyFlags and 0x1800L) != 0L && viewModel != null) {
                var action = this.timerClickAction
                if (action == null) {
                    action = TimerClickAction()
                    this.timerClickAction = action
                }
                timerClick = action.bindViewModel(viewModel)
            }
            if ((dirtyFlags and 0x1900L) != 0L) {
                val flow = viewModel?.uiState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, flow)
                tabsState = flow?.value
            }
            if ((dirtyFlags and 0x1c00L) != 0L) {
                val flow = viewModel?.currentLevelInfo
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, flow)
                val userState = flow?.value
                // With no level, total and current stay 0 and title stays null.
                stats = userState?.level
                if (stats != null) {
                    total = stats.maxStars
                    title = stats.number.toString()
                    current = stats.stars
                }
            }
        }
        var chargedAlertValue: Boolean
        // Runs only when loading is false. The paywall flow is read again, falling back to the
        // earlier value if there is no flow, and the alert shows when the paywall is not visible.
        if ((dirtyFlags and 0x2000L) != 0L) {
            if (viewModel != null) {
                paywallVisibleFlow = viewModel.isRendaToVisible
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 5, paywallVisibleFlow)
            isPaywallVisible = safeUnbox(if (paywallVisibleFlow != null) paywallVisibleFlow.value else paywallVisibleValue)
            chargedAlertValue = !isPaywallVisible
        } else {
            chargedAlertValue = false
        }
        // Net rule: the alert is visible when isLoading is true or isPaywallVisible is false.
        // Example: not loading with the paywall visible gives 0x2000 and !true, so it is hidden;
        // loading gives 0x4000, so the value goes from false to true. With no 0x18a0 bit set, the
        // alert is left as it was.
        val loadingFlags = dirtyFlags and 0x18a0L
        if (loadingFlags != 0L) {
            if (isLoading) {
                chargedAlertValue = true
            }
        } else {
            chargedAlertValue = false
        }
        // Example: stars 3, maxStars 5 and number 7 give title "7" and count " / 5", and current 3
        // picks the second resource of each pair. A null level gives " / 0", a null title and the
        // first resource of each pair.
        if ((dirtyFlags and 0x1c00L) != 0L) {
            ImagePlaceholderLoader.load(progressTicker, stats?.stars)
            TextViewBindingAdapter.setText(levelTitle, title)
            levelCount.text = " / " + total
            rendaTo.background = ContextCompat.getDrawable(rendaTo.context, if (current == 0) 2131231239 else 2131231238)
            levelIcon.setImageResource(if (current == 0) 2131231867 else 2131231863)
            progressValue.setTextColor(ContextCompat.getColor(progressValue.context, if (current == 0) 2131099861 else 2131099876))
            ImagePlaceholderLoader.load(progressValue, stats?.stars)
            ImagePlaceholderLoader.load(streakTicker, stats?.number)
        }
        // This mask leaves out 0x20, so only a model change, a full invalidate or a loading change
        // redraws these views. The shimmer is visible exactly while the level views are hidden.
        if ((dirtyFlags and 0x1880L) != 0L) {
            BindingAdapters.setVisible(progressTicker, !isLoading)
            BindingAdapters.setVisible(progressBackground, !isLoading)
            timerView.setChargedAlert(loadingValue)
            BindingAdapters.setVisible(levelTitle, !isLoading)
            BindingAdapters.setVisible(levelCount, !isLoading)
            BindingAdapters.setVisible(progressValue, !isLoading)
            hudShimmer.setChargedAlert(loadingValue)
            BindingAdapters.setVisible(hudShimmer.root, isLoading)
            BindingAdapters.setVisible(streakTicker, !isLoading)
        }
        // Bit 0x1000 is set only by invalidateAll, so listeners are attached on full binds and not
        // on every flow change.
        if ((dirtyFlags and 0x1000L) != 0L) {
            fab.setOnClickListener(fabCallback)
            closeButton.setOnClickListener(closeCallback)
            paywallButton.setOnClickListener(paywallCallback)
            rendaTo.setOnClickListener(chooserCallback)
            settingsRow.setEnabled(false)
        }
        // Hidden hides the FAB. Arrow picks the UP icon or the other icon, then shows the FAB. Any
        // other state throws NoWhenBranchMatchedException.
        if ((dirtyFlags and 0x1801L) != 0L) {
            val fab = this.fab
            if (fabState is FabState.Hidden) {
                fab.hide()
            } else {
                if (fabState !is FabState.Arrow) {
                    throw NoWhenBranchMatchedException()
                }
                fab.setImageResource(if (fabState.direction == ArrowDirection.UP) 2131231564 else 2131231563)
                fab.show()
            }
        }
        if ((dirtyFlags and 0x1810L) != 0L) {
            // A null language keeps whichever icon was set last.
            if (targetLanguage != null) {
                languageIcon.setImageResource(targetLanguage.selectedIconRes)
            }
        }
        if ((dirtyFlags and 0x1820L) != 0L) {
            BindingAdapters.setVisible(paywallButton, isPaywallVisible)
        }
        if (loadingFlags != 0L) {
            BindingAdapters.setVisible(chargedAlert, chargedAlertValue)
        }
        if ((dirtyFlags and 0x1800L) != 0L) {
            settingsRow.setOnClickAction(timerClick)
        }
        if ((dirtyFlags and 0x1802L) != 0L) {
            settingsRow.setItemModel(itemModel)
        }
        if ((dirtyFlags and 0x1804L) != 0L) {
            settingsRow.setToggleModel(hudNotification)
        }
        if ((dirtyFlags and 0x1900L) != 0L) {
            settingsRow.setSectionModel(tabsState)
        }
        // The setters above have already pushed new values into the children, so they bind those
        // values in this same pass.
        executeBindingsOn(timerView)
        executeBindingsOn(hudShimmer)
        executeBindingsOn(settingsRow)
    }

    /**
     * Reports work pending when this binding has bits set or any of the three children does, so
     * one rebind of the parent covers them all.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
        }
        if (timerView.hasPendingBindings()) {
            return true
        }
        if (hudShimmer.hasPendingBindings()) {
            return true
        }
        if (settingsRow.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * 4096 is 0x1000, which is part of every mask tested against the stored bits. It replaces the
     * pending bits rather than adding to them, since it alone makes every block run.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4096L
        }
        timerView.invalidateAll()
        hudShimmer.invalidateAll()
        settingsRow.invalidateAll()
        requestRebind()
    }

    /**
     * localFieldId is the registration slot, and slot n sets bit 1 shl n; slot 10, for example,
     * sets 0x400. Returning true marks the binding dirty, and ids outside 0 to 10 return false.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onTimerViewChanged(fieldId)
            1 -> return onFabLiveDataChanged(fieldId)
            2 -> return onProgressChanged(fieldId)
            3 -> return onTimerChanged(fieldId)
            4 -> return onIconChanged(fieldId)
            5 -> return onLearnTabsChanged(fieldId)
            6 -> return onLanguageChanged(fieldId)
            7 -> return onHudChanged(fieldId)
            8 -> return onCountChanged(fieldId)
            9 -> return onTabsChanged(fieldId)
            10 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x400L
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Passes the owner to the three child bindings, so their observers follow the same lifecycle
     * as this binding's flows.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        timerView.setLifecycleOwner(lifecycleOwner)
        hudShimmer.setLifecycleOwner(lifecycleOwner)
        settingsRow.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * A Function0 handed to the settings row; invoking it calls onTimerClicked on the last view
     * model bound.
     */
    class TimerClickAction : Function0<Unit> {
        private var value: LearnViewModel? = null

        /**
         * Returns null for a null model, so the row gets no action. Otherwise it returns itself,
         * which lets executeBindings reuse one instance.
         */
        fun bindViewModel(value: LearnViewModel?): TimerClickAction? {
            this.value = value
            if (value == null) {
                return null
            }
            return this
        }

        /**
         * executeBindings calls bindViewModel only with a non-null model, so an instance it hands
         * out holds one when invoked.
         */
        override fun invoke() {
            value!!.onTimerClicked()
        }
    }

    companion object {
        /**
         * 25 is the same slot count that the constructor gives to mapBindings.
         */
        private val includes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(25)
        private val viewsWithIds: SparseIntArray

        init {
            // Each call registers one include: the index of its parent view, the include tag name,
            // the slot it fills and its layout resource id.
            includes.setIncludes(
                0,
                arrayOf("timer_view"),
                intArrayOf(18),
                intArrayOf(2131558750)
            )
            includes.setIncludes(
                1,
                arrayOf("learn_tabs_shimmer"),
                intArrayOf(17),
                intArrayOf(2131558664)
            )
            includes.setIncludes(
                2,
                arrayOf("hud_shimmer"),
                intArrayOf(16),
                intArrayOf(2131558570)
            )
            // Maps views that have an id but no binding tag to slots 19 to 24, so that mapBindings
            // can place them.
            viewsWithIds = SparseIntArray()
            viewsWithIds.put(2131362599, 19)
            viewsWithIds.put(2131362022, 20)
            viewsWithIds.put(2131362883, 21)
            viewsWithIds.put(2131363267, 22)
            viewsWithIds.put(2131363268, 23)
            viewsWithIds.put(2131363128, 24)
        }
    }
}
