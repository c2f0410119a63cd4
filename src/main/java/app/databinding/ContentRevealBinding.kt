/*
 * Binds a content-reveal screen to a MilestoneViewModel. Setters and flow-change handlers set bits
 * in mDirtyFlags under a lock and request a rebind. executeBindings then snapshots and clears
 * those bits, re-reads only the StateFlows whose bits are set, and writes their values into the
 * title, fine print, ticker, banner list, included milestone binding and cta. Each StateFlow is
 * registered under a local field id, and onFieldChange routes that id to a handler that sets the
 * bit the same section tests, so a flow emission re-runs only its own part of the pass. Clicks
 * come back through onClick, and animation ends through two cached Function0 callbacks, both
 * reaching the view model.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.robinhood.ticker.TickerView
import com.belriria.student.R
import com.belriria.student.custom_view.button.CustomButton
import callback.ClickCallback
import app.activity.MilestoneViewModel
import app.streak.BannerState
import app.streak.RevealAnimState
import app.binding.UtilBindingAdapter
import app.binding.ViewBindingAdapter
import kotlinx.coroutines.flow.StateFlow

/**
 * The private constructor takes views from the array built by mapBindings by fixed index, and
 * those indices must match the slots set up in sIncludes and sViewsWithIds. Implementing
 * ClickHandler lets the ClickCallback listeners deliver their ids to onClick.
 */
public class ContentRevealBinding private constructor(component: DataBindingComponent?, view: View, `object`: Array<Any?>): ContentRevealBindingBase(component, view, `object`[18] as ConstraintLayout, `object`[2] as ConstraintLayout, `object`[4] as TickerView, `object`[5] as TextView, `object`[3] as TextView, `object`[10] as BaseBannerBinding, `object`[8] as ConstraintLayout, `object`[9] as CustomButton, `object`[7] as AppCompatImageButton, `object`[1] as LottieAnimationView, `object`[16] as RecyclerView, `object`[15] as View, `object`[14] as View), ClickCallback.ClickHandler {
    /**
     * Created lazily in executeBindings, kept for reuse, and rebound to the current view model on
     * each pass that reads the anim state.
     */
    private var finePrintCallback: app.databinding.ContentRevealBinding.FinePrintCallback? = null

    private var contentRevealCallback: app.databinding.ContentRevealBinding.ContentRevealCallback? = null

    /**
     * Pending-work bits, read and written only inside synchronized(this). Bits 0x1 through 0x100
     * come from flow changes for local field ids 0 through 8. 0x200 comes from
     * setShouldShowTicker, 0x400 from setViewModel and 0x800 from invalidateAll. The starting -1
     * is overwritten with 0x800 when init calls invalidateAll.
     */
    private var mDirtyFlags: Long = -1L

    /**
     * The root and index-6 views have no id in sViewsWithIds, so they are taken from the mapped
     * array by index alone.
     */
    private val mboundView0: ConstraintLayout?
    private val mboundView6: View?
    private val mCallback27: View.OnClickListener?
    private val mCallback28: View.OnClickListener?
    private val mCallback26: View.OnClickListener?

    public constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 19, sIncludes, sViewsWithIds))

    init {
        this.contentReveal.setTag(null)
        this.ticker.setTag(null)
        this.title.setTag(null)
        this.finePrint.setTag(null)
        mboundView0 = `object`[0] as ConstraintLayout
        mboundView0.setTag(null)
        mboundView6 = `object`[6] as View
        mboundView6.setTag(null)
        this.setContainedBinding(milestone)
        this.bannerList.setTag(null)
        this.cta.setTag(null)
        this.closeView.setTag(null)
        this.mediaView.setTag(null)
        setRootTag(view)
        // The ids given here are the cases onClick switches on: 2 is the banner list, 3 the cta
        // and 1 the close view.
        mCallback27 = ClickCallback(this, 2)
        mCallback28 = ClickCallback(this, 3)
        mCallback26 = ClickCallback(this, 1)
        // Runs last, so the first pass sees 0x800 and sets listeners, the dimension ratio and
        // every flow section.
        invalidateAll()
    }

    /**
     * Returns false for every id, so no variable can be set through this generic path; only the
     * typed setters below work.
     */
    public override fun setVariable(variableId: Int, o: Any?): Boolean = false

    /**
     * Bit 0x200 is tested only by the 0xa00 mask, so this value changes nothing but the cta's
     * enabled state, and no flow is read for it.
     */
    public override fun setShouldShowTicker(shouldShowTicker: Boolean?) {
        this.shouldShowTicker = shouldShowTicker;
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(50);
        super.requestRebind()
    }

    /**
     * Bit 0x400 is in every flow mask, so the next pass re-registers each flow against this view
     * model and re-reads its value.
     */
    public override fun setViewModel(viewModel: MilestoneViewModel?) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        notifyPropertyChanged(74);
        super.requestRebind()
    }

    /**
     * Reached for local field id 5, which no updateStateFlowRegistration call in executeBindings
     * uses. Like every handler below, it accepts only fieldId 0 and returns false for anything
     * else.
     */
    public fun onMilestoneChanged(MilestoneIndex: Int): Boolean {
        when (MilestoneIndex) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }

    /**
     * Reached for local field id 4, registered to animState; bit 0x10 re-runs the reveal-animation
     * section under mask 0xc10.
     */
    public fun onTickerChanged(TickerIndex: Int): Boolean {
        when (TickerIndex) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    /**
     * Reached for local field id 6, registered to milestoneCount; bit 0x40 re-runs the ticker
     * section under mask 0xc40.
     */
    public fun onCtaChanged(CtaIndex: Int): Boolean {
        when (CtaIndex) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
    }

    /**
     * Reached for local field id 1, registered to titleText; bit 0x2 re-runs the title section
     * under mask 0xc02.
     */
    public fun onTitleChanged(TitleIndex: Int): Boolean {
        when (TitleIndex) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    /**
     * Reached for local field id 2, registered to primaryCtaFlag; bit 0x4 falls in mask 0xc05, so
     * the cta flags and the cta text are recomputed.
     */
    public fun onSubtitleChanged(SubtitleIndex: Int): Boolean {
        when (SubtitleIndex) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Reached for local field id 0, registered to secondaryCtaFlag; bit 0x1 also falls in mask
     * 0xc05 and recomputes the cta text.
     */
    public fun onRevealStateChanged(RevealStateIndex: Int): Boolean {
        when (RevealStateIndex) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    /**
     * Reached for local field id 7, registered to finePrintText; bit 0x80 re-runs the fine-print
     * text section.
     */
    public fun onFinePrintChanged(FinePrintIndex: Int): Boolean {
        when (FinePrintIndex) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                return true
            }
        }
        return false
    }

    /**
     * Reached for local field id 3, registered to isBannerVisible; bit 0x8 re-runs the banner-list
     * section under mask 0xc08.
     */
    public fun onCountChanged(CountIndex: Int): Boolean {
        when (CountIndex) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    /**
     * Each click reads viewModel at click time, so the listeners set once stay valid after
     * setViewModel. With no view model, the click is ignored.
     */
    public override fun onClick(sourceView: Int) {
        when (sourceView) {
            2 -> {
                val viewModel: MilestoneViewModel? = viewModel
                if (viewModel != null) {
                    viewModel.onBannerClicked()
                }
            }
            3 -> {
                val viewModel: MilestoneViewModel? = viewModel
                if (viewModel != null) {
                    viewModel.onCtaClicked()
                }
            }
            1 -> {
                val viewModel: MilestoneViewModel? = viewModel
                if (viewModel != null) {
                    viewModel.onCloseClicked()
                }
            }
        }
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Bits are taken and cleared atomically, so a change that arrives during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val shouldShowTicker: Boolean? = this.shouldShowTicker
        val viewModel: MilestoneViewModel? = this.viewModel
        // Falls back to false when 0x200 and 0x800 are clear, but the value is applied only under
        // the same 0xa00 mask, so that fallback never reaches the view.
        val ctaEnabled: Boolean = if ((dirtyFlags and 0xa00L) != 0L) ViewDataBinding.safeUnbox(shouldShowTicker) else false
        var titleValue: String? = null
        var contentRevealCallbackBound: ContentRevealCallback? = null
        var finePrintCallbackBound: FinePrintCallback? = null
        var animStateValue: RevealAnimState? = null
        var primaryCtaFlagValue: Boolean = false
        var bannerVisibleValue: Boolean = false
        var countValue: Int = 0
        var finePrintValue: String? = null
        var bannerStateValue: BannerState? = null
        // The 0xddf mask covers every flow bit plus 0x400 and 0x800; it leaves out only 0x200 and
        // 0x20.
        if ((dirtyFlags and 0xddfL) != 0L) {
            if ((dirtyFlags and 0xc02L) != 0L) {
                val titleFlow: StateFlow<String>? = viewModel?.titleText
                // Re-registering under id 1 replaces the earlier subscription for that id, so
                // later emissions arrive in onFieldChange as localFieldId 1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, titleFlow)
                titleValue = titleFlow?.value
            }
            if ((dirtyFlags and 0xc10L) != 0L) {
                var animStateFlow: StateFlow<RevealAnimState>? = null
                // Callbacks are bound only with a view model. Without one, animStateFlow stays
                // null and animStateValue is null, so none of the anim branches below run and
                // their !! never meets null.
                if (viewModel != null) {
                    var revealCallback: ContentRevealCallback? = contentRevealCallback
                    if (revealCallback == null) {
                        revealCallback = ContentRevealCallback()
                        contentRevealCallback = revealCallback
                    }
                    contentRevealCallbackBound = revealCallback.bindTo(viewModel)
                    animStateFlow = viewModel.animState
                    var printCallback: FinePrintCallback? = finePrintCallback
                    if (printCallback == null) {
                        printCallback = FinePrintCallback()
                        finePrintCallback = printCallback
                    }
                    finePrintCallbackBound = printCallback.bindTo(viewModel)
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, animStateFlow)
                animStateValue = animStateFlow?.value
            }
            // 0x1000 and 0x2000 exist only in this local copy. 0x1000 marks a false primary flag,
            // so the secondary flag is read only in that case; 0x2000 is not tested again.
            val ctaFlagDirty: Long = dirtyFlags and 0xc05L
            if (ctaFlagDirty != 0L) {
                val primaryCtaFlagFlow: StateFlow<Boolean>? = viewModel?.primaryCtaFlag
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, primaryCtaFlagFlow)
                primaryCtaFlagValue = ViewDataBinding.safeUnbox(primaryCtaFlagFlow?.value)
                if (ctaFlagDirty != 0L) {
                    if (primaryCtaFlagValue) {
                        dirtyFlags = dirtyFlags or 0x2000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x1000L
                    }
                }
            }
            if ((dirtyFlags and 0xc08L) != 0L) {
                val bannerVisibleFlow: StateFlow<Boolean>? = viewModel?.isBannerVisible
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, bannerVisibleFlow)
                bannerVisibleValue = ViewDataBinding.safeUnbox(bannerVisibleFlow?.value)
            }
            if ((dirtyFlags and 0xc40L) != 0L) {
                val countFlow: StateFlow<Int>? = viewModel?.milestoneCount
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, countFlow)
                countValue = ViewDataBinding.safeUnbox(countFlow?.value)
            }
            if ((dirtyFlags and 0xc80L) != 0L) {
                val finePrintFlow: StateFlow<String>? = viewModel?.finePrintText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, finePrintFlow)
                finePrintValue = finePrintFlow?.value
            }
            if ((dirtyFlags and 0xd00L) != 0L) {
                val bannerStateFlow: StateFlow<BannerState>? = viewModel?.bannerState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, bannerStateFlow)
                bannerStateValue = bannerStateFlow?.value
            }
        }
        var ctaAlternateText: Boolean = false
        if ((dirtyFlags and 0x1000L) != 0L) {
            val secondaryCtaFlagFlow: StateFlow<Boolean>? = viewModel?.secondaryCtaFlag
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, secondaryCtaFlagFlow)
            ctaAlternateText = ViewDataBinding.safeUnbox(secondaryCtaFlagFlow?.value)
        }
        // When the cta text is dirty, the result is primary or secondary. For example, primary
        // false and secondary true sets 0x1000 and gives true. Primary true gives true without
        // reading the secondary flag.
        val ctaTextDirty: Long = dirtyFlags and 0xc05L
        if (ctaTextDirty != 0L) {
            if (primaryCtaFlagValue) {
                ctaAlternateText = true
            }
        } else {
            ctaAlternateText = false
        }
        if ((dirtyFlags and 0xc10L) != 0L) {
            val contentReveal: View = this.contentReveal
            if (animStateValue == RevealAnimState.PLAY_CONTENT_REVEAL_ANIM) {
                val onContentRevealAnimFinished: ContentRevealCallback = contentRevealCallbackBound!!
                ViewBindingAdapter.playRevealAnimation(contentReveal) { onContentRevealAnimFinished.invoke() }
            } else if (animStateValue == RevealAnimState.FINISHED && contentReveal.visibility != View.VISIBLE) {
                contentReveal.visibility = View.VISIBLE
                contentRevealCallbackBound!!.invoke()
            }
            val finePrint: TextView = this.finePrint
            if (animStateValue == RevealAnimState.PLAY_FINE_PRINT_ANIM) {
                // This reads the text the fine print holds before this pass's fine-print setText
                // further down runs.
                val text: CharSequence = finePrint.text
                // Blank text has nothing to reveal, so the animation is reported as finished right away
                if (!text.isBlank()) {
                    val onFinePrintAnimFinished: FinePrintCallback = finePrintCallbackBound!!
                    ViewBindingAdapter.playRevealAnimation(finePrint) { onFinePrintAnimFinished.invoke() }
                } else {
                    finePrintCallbackBound!!.invoke()
                }
            }
        }
        if ((dirtyFlags and 0xc40L) != 0L) {
            val ticker: TickerView = this.ticker
            // Picks one format resource when the count is above 1 and the other for 1 or less.
            // Both are formatted with the count, so a count of 3 uses the first and a count of 1
            // uses the second.
            val string: String = ticker.context.getString(if (countValue > 1) 2132017428 else 2132017429, countValue)
            ticker.setText(string)
            ticker.setAnimationDuration(500L)
        }
        if ((dirtyFlags and 0xc02L) != 0L) {
            TextViewBindingAdapter.setText(this.title, titleValue)
        }
        if ((dirtyFlags and 0xc80L) != 0L) {
            TextViewBindingAdapter.setText(finePrint, finePrintValue)
        }
        // Both the index-6 view and the banner list follow the same isBannerVisible value, but
        // only the list is animated.
        if ((dirtyFlags and 0xc08L) != 0L) {
            UtilBindingAdapter.setVisible(mboundView6, bannerVisibleValue)
            val bannerList: View = this.bannerList
            val wasVisible: Boolean = bannerList.visibility == View.VISIBLE
            if (bannerVisibleValue) {
                if (!wasVisible) {
                    bannerList.alpha = 0.0f
                    // 8 dp converted to pixels, so with a density of 3 the list starts 24 px below
                    // its place and rises into it.
                    bannerList.translationY = bannerList.resources.displayMetrics.density * 8.0f
                    bannerList.visibility = View.VISIBLE
                    bannerList.animate().alpha(1.0f).translationY(0.0f)
                        .setDuration(bannerList.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                        .setInterpolator(AccelerateDecelerateInterpolator()).start()
                } else {
                    // A fade-out still under way is turned back; cancelled, it never runs its end
                    // action, which would hide the list.
                    bannerList.animate().alpha(1.0f).translationY(0.0f).start()
                }
            } else if (wasVisible) {
                // The end action restores alpha and translation, so a later show begins from the
                // explicit setup above rather than from faded values.
                bannerList.animate().alpha(0.0f).setDuration(bannerList.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .withEndAction { bannerList.visibility = View.GONE; bannerList.alpha = 1.0f; bannerList.translationY = 0.0f }.start()
            } else {
                // When the list is already hidden, the state is applied at once with no animation.
                bannerList.visibility = View.GONE
                bannerList.alpha = 1.0f
                bannerList.translationY = 0.0f
            }
        }
        // Covers the state bit 0x100, and also 0x400 and 0x800, so a new view model or
        // invalidateAll refreshes the included banner as well.
        if ((dirtyFlags and 0xd00L) != 0L) {
            milestone.setBannerState(bannerStateValue)
            UtilBindingAdapter.setVisibleIfNotNull(milestone.root, bannerStateValue)
        }
        // Only invalidateAll sets 0x800, so the listeners and the dimension ratio are applied once
        // per full rebind, not on each flow change.
        if ((dirtyFlags and 0x800L) != 0L) {
            bannerList.setOnClickListener(mCallback27)
            cta.setOnClickListener(mCallback28)
            closeView.setOnClickListener(mCallback26)
            ViewBindingAdapter.setDimensionRatio(mediaView, "1:1", "1:1.5")
        }
        if ((dirtyFlags and 0xa00L) != 0L) {
            this.cta.setEnabled(ctaEnabled)
        }
        // Uses the same 0xc05 mask as the flag reads above, so the text is set only on passes
        // where ctaAlternateText was actually computed.
        if (ctaTextDirty != 0L) {
            this.cta.setText(this.cta.context.getString(if (ctaAlternateText) 2132017393 else 2132017758))
        }
        // Runs after setBannerState, so the included binding applies the new state within this
        // same pass.
        executeBindingsOn(milestone)
    }

    /**
     * Pending work in the included milestone binding counts as well, so callers wait for both
     * bindings.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (milestone.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Assigns rather than ORs, because 0x800 is in every mask executeBindings tests other than the
     * locally set 0x1000. The included binding is invalidated too.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x800L
        }
        milestone.invalidateAll()
        super.requestRebind()
    }

    /**
     * Called when a registered flow emits. It maps each local field id to the handler that sets
     * that flow's dirty bit, and any other id returns false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onRevealStateChanged(fieldId)
            }
            1 -> {
                return onTitleChanged(fieldId)
            }
            2 -> {
                return onSubtitleChanged(fieldId)
            }
            3 -> {
                return onCountChanged(fieldId)
            }
            4 -> {
                return onTickerChanged(fieldId)
            }
            5 -> {
                return onMilestoneChanged(fieldId)
            }
            6 -> {
                return onCtaChanged(fieldId)
            }
            7 -> {
                return onFinePrintChanged(fieldId)
            }
            // Local field id 8 is bannerState. It is handled inline and sets bit 0x100, which is
            // tested by mask 0xd00.
            8 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100L
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Forwarded so the included binding's flows are collected under the same lifecycle owner.
     */
    public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        milestone.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Reusable Function0 handed to playRevealAnimation; it reports the content-reveal animation's
     * end to the bound view model.
     */
    public class ContentRevealCallback : Function0<Unit> {
        private var value: MilestoneViewModel? = null

        /**
         * Returns null for a null view model, so executeBindings holds a bound callback only when
         * one exists; the field still keeps the last value passed.
         */
        public fun bindTo(value: MilestoneViewModel?): app.databinding.ContentRevealBinding.ContentRevealCallback? {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        /**
         * Requires a prior bindTo with a non-null view model, or the !! throws.
         */
        public override fun invoke() {
            this.value!!.onContentRevealAnimationFinished();
        }
    }

    /**
     * Same binding pattern as ContentRevealCallback, but it reports the fine-print animation's end
     * instead.
     */
    public class FinePrintCallback : Function0<Unit> {
        private var value: MilestoneViewModel? = null

        public fun bindTo(value: MilestoneViewModel?): app.databinding.ContentRevealBinding.FinePrintCallback? {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public override fun invoke() {
            this.value!!.onFinePrintAnimationFinished();
        }
    }

    public companion object {
        /**
         * Nineteen slots, matching the count given to mapBindings.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(19)

        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Slot 2 contains the item_milestone include, whose binding lands at index 10 and is
            // passed to the base class as milestone.
            sIncludes.setIncludes(2, arrayOf("item_milestone"), intArrayOf(10), intArrayOf(R.layout.item_milestone));
            // Views bound only by id get indices 11 through 18. Of these, 14, 15, 16 and 18 are
            // passed to the base class, and the rest are only mapped.
            sViewsWithIds.put(R.id.text, 11);
            sViewsWithIds.put(R.id.barrier, 12);
            sViewsWithIds.put(R.id.profile_image, 13);
            sViewsWithIds.put(R.id.replay_button, 14);
            sViewsWithIds.put(R.id.profile_frame, 15);
            sViewsWithIds.put(R.id.media_view, 16);
            sViewsWithIds.put(R.id.lottie_view, 17);
            sViewsWithIds.put(R.id.barricade, 18);
        }
    }
}
