/*
 * Binds the profile screen's views to a ProfileView view model. It records pending changes as bits
 * in one Long and applies only the affected view updates on each pass. Setting the view model,
 * calling invalidateAll, or a change reported by an observed state flow or contained binding sets
 * a bit and asks for a rebind. executeBindings then takes and clears the bits, re-reads the
 * changed flows, and pushes their values into the views and contained bindings. Clicks from
 * contained bindings come back through onClick and invokeAction, which call the view model's
 * handlers.
 */
package app.databinding

import adapters.BindingAdapters
import adapters.LanguageBackgrounds
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import com.belriria.student.BR
import androidx.lifecycle.LifecycleOwner
import callback.ActionCallback
import callback.ClickCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.robinhood.ticker.TickerView
import com.belriria.student.R
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import com.belriria.student.model.user.UserLevel
import dashboard.profile.CardType
import dashboard.profile.ProfileView
import app.chooser.LanguageItemModel
import app.chooser.RendaToResult
import app.notification.ProgressState
import stats.CardStats

/**
 * Each index here refers to a slot in the array that mapBindings builds. A cast throws if the view
 * or binding at a slot is not of the stated type. Implementing ClickHandler and ActionHandler lets
 * the callbacks made in init route clicks back to this object.
 */
class ProfileBindingImpl private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
) : ProfileBinding(
        bindingComponent,
        root,
        bindings[13] as TickerRowBinding,
        bindings[17] as AppBarLayout,
        bindings[14] as ItemSupportBinding,
        bindings[5] as TickerView,
        bindings[9] as ItemSelectableBinding,
        bindings[10] as ItemSelectableBinding,
        bindings[3] as View,
        bindings[20] as View,
        bindings[15] as ItemSupportBinding,
        bindings[16] as ActionPanelBinding,
        bindings[6] as TextView,
        bindings[7] as ActionBinding,
        bindings[1] as ConstraintLayout,
        bindings[19] as NestedScrollView,
        bindings[11] as TickerRowBinding,
        bindings[12] as TickerRowBinding,
        bindings[18] as MaterialToolbar,
        bindings[8] as LottieCounterBindingBase,
        bindings[4] as TextView
), ClickCallback.ClickHandler, ActionCallback.ActionHandler {

    /**
     * Public entry point. mapBindings walks root into 23 slots using the companion's include and
     * id tables, and the private constructor hands those slots to the base class.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds)
    )

    /**
     * Bits 0 to 19 mirror the local field ids in onFieldChange: id n sets 1 shl n, so id 5 sets
     * 0x20. 0x100000 marks a new view model and 0x200000 a full invalidation. Every read and write
     * happens under synchronized(this). The -1 start value is replaced by invalidateAll at the end
     * of init.
     */
    private var mDirtyFlags: Long = -1L

    /**
     * Slots 0 and 2 are not passed to the base class, so this class keeps them itself.
     */
    private val mboundView0: CoordinatorLayout
    private val mboundView2: ConstraintLayout
    /**
     * Created once in init. The number given to each ClickCallback matches a case in onClick,
     * while mCallback13 leads to invokeAction.
     */
    private val mCallback11: View.OnClickListener
    private val mCallback12: View.OnClickListener
    private val mCallback9: View.OnClickListener
    private val mCallback13: Function0<Unit>
    private val mCallback10: View.OnClickListener

    /**
     * Registers each contained binding with setContainedBinding and clears the tags on the plain
     * views this binding updates, before the remaining fields are assigned.
     */
    init {
        setContainedBinding(this.priceTicker)
        setContainedBinding(this.changeTicker)
        this.label.setTag(null)
        setContainedBinding(this.coin)
        setContainedBinding(this.coinCircle)
        this.divider.setTag(null)
        setContainedBinding(this.journeyFooter)
        setContainedBinding(this.actionButton)
        this.header.setTag(null)
        this.mboundView0 = bindings[0] as CoordinatorLayout
        this.mboundView0.setTag(null)
        this.mboundView2 = bindings[2] as ConstraintLayout
        this.mboundView2.setTag(null)
        setContainedBinding(this.headerDetails)
        this.notificationHudContainer.setTag(null)
        setContainedBinding(this.starsCard)
        setContainedBinding(this.streakCard)
        setContainedBinding(this.userInfoHeader)
        this.title.setTag(null)
        // Attaches this binding to root so it can later be looked up from that view.
        setRootTag(root)
        this.mCallback11 = ClickCallback(this, 3)
        this.mCallback12 = ClickCallback(this, 4)
        this.mCallback9 = ClickCallback(this, 1)
        this.mCallback13 = ActionCallback(this, 5)
        this.mCallback10 = ClickCallback(this, 2)
        // Called last so the first pass finds every callback and contained binding assigned. It
        // also overwrites the -1 start value with 0x200000.
        invalidateAll()
    }

    /**
     * Returns false for every id, so no variable is accepted through this generic route; the view
     * model arrives through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * 0x100000 is part of every per-flow mask in executeBindings, so a new view model makes the
     * next pass re-read and re-register all observed flows. requestRebind schedules that pass
     * rather than running it here.
     */
    override fun setViewModel(viewModel: ProfileView?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100000L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    /**
     * True when this binding has any dirty bit set or any contained binding reports pending work.
     * The contained bindings are checked outside the lock.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.headerDetails.hasPendingBindings()) {
            return true
        }
        if (this.userInfoHeader.hasPendingBindings()) {
            return true
        }
        if (this.coin.hasPendingBindings()) {
            return true
        }
        if (this.coinCircle.hasPendingBindings()) {
            return true
        }
        if (this.starsCard.hasPendingBindings()) {
            return true
        }
        if (this.streakCard.hasPendingBindings()) {
            return true
        }
        if (this.priceTicker.hasPendingBindings()) {
            return true
        }
        if (this.changeTicker.hasPendingBindings()) {
            return true
        }
        if (this.journeyFooter.hasPendingBindings()) {
            return true
        }
        if (this.actionButton.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Assigns instead of ORs, so earlier bits are dropped. 0x200000 alone is enough because every
     * block in executeBindings tests it, including the static setup. Each contained binding is
     * invalidated too, so its views refresh in the same pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200000L
        }
        this.headerDetails.invalidateAll()
        this.userInfoHeader.invalidateAll()
        this.coin.invalidateAll()
        this.coinCircle.invalidateAll()
        this.starsCard.invalidateAll()
        this.streakCard.invalidateAll()
        this.priceTicker.invalidateAll()
        this.changeTicker.invalidateAll()
        this.journeyFooter.invalidateAll()
        this.actionButton.invalidateAll()
        requestRebind()
    }

    // Local field ids: included bindings and the view model's state flows
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // Returns true only when a change arrives with BR._all. Any other fieldId leaves the flags
        // unchanged and returns false, so the base class schedules no rebind for it.
        when (localFieldId) {
            0 -> return onChangeItemLearningProgress(fieldId)
            1 -> return onChangeIsLoggedInFlow(fieldId)
            2 -> return onChangeUserState(fieldId)
            3 -> return onChangeUserInfoHeader(fieldId)
            4 -> return onChangeIsLoadingFlow(fieldId)
            5 -> return onChangeStatisticsFlow(fieldId)
            6 -> return onChangeItemSupport(fieldId)
            7 -> return onChangeProgressFlow(fieldId)
            8 -> return onChangeLevelFlow(fieldId)
            9 -> return onChangeIsPremiumFlow(fieldId)
            10 -> return onChangeItemLearningProgress1(fieldId)
            11 -> return onChangeItemSelectable(fieldId)
            12 -> return onChangeDropdownNotificationHud(fieldId)
            13 -> return onChangeItemSupport1(fieldId)
            14 -> return onChangeIsUpdatingFlow(fieldId)
            15 -> return onChangeItemSelectable1(fieldId)
            16 -> return onChangeUserFlow(fieldId)
            17 -> return onChangeErrorMessageFlow(fieldId)
            18 -> return onChangeViewLeaveReview(fieldId)
            // Id 19 has no named handler and sets bit 0x80000 inline.
            19 -> {
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80000L
                        return true
                    }
                }
                return false
            }
            else -> return false
        }
    }

    /**
     * Each onChange method sets the single bit for its local id under the lock (here id 0 sets
     * 0x1) and returns false for any fieldId other than BR._all.
     */
    fun onChangeItemLearningProgress(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    fun onChangeItemSupport(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    fun onChangeItemSelectable(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x800L
                return true
            }
        }
        return false
    }

    fun onChangeItemSelectable1(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8000L
                return true
            }
        }
        return false
    }

    fun onChangeItemSupport1(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2000L
                return true
            }
        }
        return false
    }

    fun onChangeViewLeaveReview(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40000L
                return true
            }
        }
        return false
    }

    fun onChangeDropdownNotificationHud(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1000L
                return true
            }
        }
        return false
    }

    fun onChangeItemLearningProgress1(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x400L
                return true
            }
        }
        return false
    }

    fun onChangeUserInfoHeader(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    /**
     * Id 8 sets 0x100. The next pass re-reads levelFlow and sets it as coin's item.
     */
    fun onChangeLevelFlow(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
                return true
            }
        }
        return false
    }

    /**
     * Id 17 sets 0x20000. The next pass re-reads errorMessageFlow and sets it as coinCircle's
     * item.
     */
    fun onChangeErrorMessageFlow(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20000L
                return true
            }
        }
        return false
    }

    /**
     * Id 7 sets 0x80. The next pass re-reads the view model's dropDownNotification and hands it to
     * headerDetails.
     */
    fun onChangeProgressFlow(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
                return true
            }
        }
        return false
    }

    /**
     * Id 1 sets 0x2. The next pass re-reads isLoggedInFlow and updates the enabled state of
     * priceTicker, starsCard and streakCard.
     */
    fun onChangeIsLoggedInFlow(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    /**
     * Id 4 sets 0x10. The next pass re-reads loadingFlow and updates the visibility of
     * coinCircle's root and header.
     */
    fun onChangeIsLoadingFlow(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    /**
     * Id 5 sets 0x20. The next pass passes the new statistics to the three card bindings.
     */
    fun onChangeStatisticsFlow(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    /**
     * Id 16 sets 0x10000. The next pass re-reads userFlow, whose level becomes userInfoHeader's
     * value.
     */
    fun onChangeUserFlow(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10000L
                return true
            }
        }
        return false
    }

    /**
     * Id 14 sets 0x4000. The next pass updates the visibility of the changeTicker and
     * journeyFooter roots.
     */
    fun onChangeIsUpdatingFlow(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4000L
                return true
            }
        }
        return false
    }

    /**
     * Id 9 sets 0x200. The next pass updates userInfoHeader's enabled state.
     */
    fun onChangeIsPremiumFlow(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
                return true
            }
        }
        return false
    }

    /**
     * Id 2 sets 0x4. The next pass refreshes the label, divider background, header text,
     * userInfoHeader maximum and title from userState.
     */
    fun onChangeUserState(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    /**
     * Dispatches on the numbers given in init: 1 retry (streak card primary), 2 language (streak
     * card secondary), 3 settings (changeTicker root), 4 logout (journeyFooter root). The view
     * model is read at click time, so a click with none set does nothing; other ids are ignored.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    viewModel.onRetry()
                }
            }
            2 -> {
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    viewModel.onLanguageClicked()
                }
            }
            3 -> {
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    viewModel.onSettingsClicked()
                }
            }
            4 -> {
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    viewModel.onLogoutClicked()
                }
            }
        }
    }

    /**
     * Reached through mCallback13, the action handed to actionButton. It does nothing while no
     * view model is set.
     */
    override fun invokeAction() {
        val viewModel = this.mViewModel
        if (viewModel != null) {
            viewModel.onEditClicked()
        }
    }

    override fun executeBindings() {
        // Takes and clears the flags under the lock. A change that arrives during this pass then
        // sets a fresh bit for the next pass instead of being lost.
        val dirtyFlags = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val viewModel = this.mViewModel
        // These defaults apply when the view model, a flow or its value is null. For example, a
        // null user leaves points and level at 0 and fullName null, so the title is given null
        // text.
        var drawable: Drawable? = null
        var isLoggedIn: Boolean? = null
        var user: User? = null
        var fullName: String? = null
        var targetLanguage: TargetLanguage? = null
        var points = 0
        var level = 0
        var isLoading = false
        var stats: CardStats? = null
        var progress: ProgressState? = null
        var levelItem: LanguageItemModel? = null
        var isPremium: Boolean? = null
        var isUpdating = false
        var currentLevel = 0
        var errorMessage: RendaToResult? = null
        // 0x3343b6 is the union of the ten flow bits read below plus 0x100000 and 0x200000. When
        // none of them is set, the whole read phase is skipped.
        if ((dirtyFlags and 0x3343b6L) != 0L) {
            // Each block tests its own bit together with 0x300000, so a new view model or an
            // invalidation re-reads every flow. updateStateFlowRegistration points this binding's
            // observer at the current flow for that local id, which is how later emissions reach
            // onFieldChange, so the id must match its onFieldChange case.
            if ((dirtyFlags and 0x300002L) != 0L) {
                val isLoggedInFlow = viewModel?.isLoggedInFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isLoggedInFlow)
                isLoggedIn = isLoggedInFlow?.value
            }
            if ((dirtyFlags and 0x300004L) != 0L) {
                val userState = viewModel?.userState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, userState)
                user = userState?.value
                val userLevel: UserLevel?
                if (user != null) {
                    fullName = user.fullName
                    targetLanguage = user.targetLanguage
                    userLevel = user.level
                } else {
                    userLevel = null
                }
                if (userLevel != null) {
                    points = userLevel.points
                    level = userLevel.level
                }
            }
            if ((dirtyFlags and 0x300010L) != 0L) {
                val isLoadingFlow = viewModel?.loadingFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, isLoadingFlow)
                // safeUnbox turns a null value into false.
                isLoading = ViewDataBinding.safeUnbox(isLoadingFlow?.value)
            }
            if ((dirtyFlags and 0x300020L) != 0L) {
                val statisticsFlow = viewModel?.statisticsFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, statisticsFlow)
                stats = statisticsFlow?.value
            }
            if ((dirtyFlags and 0x300080L) != 0L) {
                val progressFlow = viewModel?.dropDownNotification
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, progressFlow)
                progress = progressFlow?.value
            }
            if ((dirtyFlags and 0x300100L) != 0L) {
                val levelFlow = viewModel?.levelFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, levelFlow)
                levelItem = levelFlow?.value
            }
            if ((dirtyFlags and 0x300200L) != 0L) {
                val isPremiumFlow = viewModel?.isPremiumFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, isPremiumFlow)
                isPremium = isPremiumFlow?.value
            }
            if ((dirtyFlags and 0x304000L) != 0L) {
                val isUpdatingFlow = viewModel?.isUpdatingFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 14, isUpdatingFlow)
                isUpdating = ViewDataBinding.safeUnbox(isUpdatingFlow?.value)
            }
            // userFlow is read separately from userState. Only its level is used, as currentLevel,
            // which becomes userInfoHeader's value, while userState's level sets the maximum.
            if ((dirtyFlags and 0x310000L) != 0L) {
                val userFlow = viewModel?.userFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 16, userFlow)
                val user2: User? = userFlow?.value
                val userLevel2: UserLevel? = user2?.level
                if (userLevel2 != null) {
                    currentLevel = userLevel2.level
                }
            }
            if ((dirtyFlags and 0x320000L) != 0L) {
                val errorMessageFlow = viewModel?.errorMessageFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 17, errorMessageFlow)
                errorMessage = errorMessageFlow?.value
            }
        }
        // Static setup, done on the first pass only
        if ((dirtyFlags and 0x200000L) != 0L) {
            // This block runs again after any later invalidateAll, since that sets the same bit.
            // The listeners wired here are the only place the click callbacks are attached.
            this.priceTicker.setItem(CardType.TIME_SPENT_IN_APP)
            this.changeTicker.root.setOnClickListener(this.mCallback11)
            this.changeTicker.setTitle(root.resources.getString(2132018094))
            this.journeyFooter.root.setOnClickListener(this.mCallback12)
            this.journeyFooter.setTitle(root.resources.getString(2132018097))
            this.actionButton.setOnClick(this.mCallback13)
            this.actionButton.setLabel(root.resources.getString(2132017748))
            this.starsCard.setItem(CardType.STARS)
            this.streakCard.setItem(CardType.STREAK)
            this.streakCard.setPrimaryClickListener(this.mCallback9)
            this.streakCard.setSecondaryClickListener(this.mCallback10)
            this.streakCard.setTitle(root.resources.getString(2132018264))
        }
        // Each block below uses the same mask as its read above. A view therefore changes only
        // when its source flow, the view model or an invalidation changed.
        if ((dirtyFlags and 0x300002L) != 0L) {
            this.priceTicker.setEnabled(isLoggedIn)
            this.starsCard.setEnabled(isLoggedIn)
            this.streakCard.setEnabled(isLoggedIn)
        }
        if ((dirtyFlags and 0x300020L) != 0L) {
            this.priceTicker.setViewModel(stats)
            this.starsCard.setViewModel(stats)
            this.streakCard.setViewModel(stats)
        }
        if ((dirtyFlags and 0x304000L) != 0L) {
            // Both roots follow isUpdating, which is false when the flow or its value is null.
            BindingAdapters.setVisible(this.changeTicker.root, isUpdating)
            BindingAdapters.setVisible(this.journeyFooter.root, isUpdating)
        }
        if ((dirtyFlags and 0x300004L) != 0L) {
            val label = this.label
            // Skip the ticker animation when no score has been shown yet
            if (label.text == null) {
                label.setAnimationDuration(0L)
            }
            // Formats points into the label text. With no user loaded, points is 0.
            label.setText(label.context.getString(2132017335, points))
            // Set after setText, so any later text change animates over 500 ms. Only a label whose
            // text is still null skips the animation.
            label.setAnimationDuration(500L)
            val divider = this.divider
            val parentLanguageRes: LanguageRes? = targetLanguage?.parentLanguageRes
            // Background drawable for the course's parent language, null when there is none
            val backgroundRes: Int? = LanguageBackgrounds.backgroundRes(parentLanguageRes)
            if (backgroundRes != null) {
                drawable = ContextCompat.getDrawable(divider.context, backgroundRes)
            }
            // drawable starts null on each pass, so a language without a background clears any
            // previous one.
            divider.background = drawable
            val header = this.header
            val context: Context = header.context
            // A null user, or isModuleBasedCourse being null or false, picks the second string.
            header.text = context.getString(
                    if (user?.targetLanguage?.isModuleBasedCourse == true) 2132018096 else 2132018095
            )
            this.userInfoHeader.setMaxValue(level)
            TextViewBindingAdapter.setText(this.title, fullName)
        }
        if ((dirtyFlags and 0x300100L) != 0L) {
            this.coin.setItem(levelItem)
        }
        if ((dirtyFlags and 0x320000L) != 0L) {
            this.coinCircle.setItem(errorMessage)
        }
        // Both views follow isLoading, which is false when the flow or its value is null.
        if ((dirtyFlags and 0x300010L) != 0L) {
            BindingAdapters.setVisible(this.coinCircle.root, isLoading)
            BindingAdapters.setVisible(this.header, isLoading)
        }
        if ((dirtyFlags and 0x300080L) != 0L) {
            this.headerDetails.setItem(progress)
        }
        if ((dirtyFlags and 0x310000L) != 0L) {
            this.userInfoHeader.setValue(currentLevel)
        }
        if ((dirtyFlags and 0x300200L) != 0L) {
            this.userInfoHeader.setEnabled(isPremium)
        }
        // Contained bindings run their own pending work after the setters above, so values pushed
        // into them take effect in this same pass.
        executeBindingsOn(headerDetails)
        executeBindingsOn(userInfoHeader)
        executeBindingsOn(coin)
        executeBindingsOn(coinCircle)
        executeBindingsOn(starsCard)
        executeBindingsOn(streakCard)
        executeBindingsOn(priceTicker)
        executeBindingsOn(changeTicker)
        executeBindingsOn(journeyFooter)
        executeBindingsOn(actionButton)
    }

    /**
     * Forwards the owner to every contained binding, so their observations follow the same
     * lifecycle as this one.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.headerDetails.setLifecycleOwner(lifecycleOwner)
        this.userInfoHeader.setLifecycleOwner(lifecycleOwner)
        this.coin.setLifecycleOwner(lifecycleOwner)
        this.coinCircle.setLifecycleOwner(lifecycleOwner)
        this.starsCard.setLifecycleOwner(lifecycleOwner)
        this.streakCard.setLifecycleOwner(lifecycleOwner)
        this.priceTicker.setLifecycleOwner(lifecycleOwner)
        this.changeTicker.setLifecycleOwner(lifecycleOwner)
        this.journeyFooter.setLifecycleOwner(lifecycleOwner)
        this.actionButton.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        private val sIncludes: IncludedLayouts
        private val sViewsWithIds: SparseIntArray

        init {
            // 23 matches the slot count given to mapBindings in the public constructor.
            val includes = IncludedLayouts(23)
            sIncludes = includes
            // The include under the view at slot 0 fills slot 16, the one under slot 1 fills slot
            // 7, and the eight under slot 2 fill slots 8 through 15 in the listed order.
            includes.setIncludes(0, arrayOf("view_leave_review"), intArrayOf(16), intArrayOf(R.layout.view_leave_review))
            sIncludes.setIncludes(
                    1,
                    arrayOf("dropdown_notification_hud"),
                    intArrayOf(7),
                    intArrayOf(R.layout.dropdown_notification_hud)
            )
            sIncludes.setIncludes(
                    2,
                    arrayOf(
                            "user_info_header",
                            "item_selectable",
                            "item_selectable",
                            "item_learning_progress",
                            "item_learning_progress",
                            "item_learning_progress",
                            "item_support",
                            "item_support"
                    ),
                    intArrayOf(8, 9, 10, 11, 12, 13, 14, 15),
                    intArrayOf(
                            R.layout.user_info_header,
                            R.layout.item_selectable,
                            R.layout.item_selectable,
                            R.layout.item_learning_progress,
                            R.layout.item_learning_progress,
                            R.layout.item_learning_progress,
                            R.layout.item_support,
                            R.layout.item_support
                    )
            )
            // Views located by their id rather than by tag, each assigned to one of slots 17 to
            // 22.
            val sparseIntArray = SparseIntArray()
            sViewsWithIds = sparseIntArray
            sparseIntArray.put(R.id.app_bar_layout, 17)
            sViewsWithIds.put(R.id.toolbar, 18)
            sViewsWithIds.put(2131362958, 19)
            sViewsWithIds.put(R.id.container, 20)
            sViewsWithIds.put(R.id.header, 21)
            sViewsWithIds.put(R.id.label, 22)
        }
    }
}
