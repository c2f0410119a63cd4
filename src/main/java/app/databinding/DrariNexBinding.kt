/*
 * Binds a lesson result screen to a LessonResultViewModel: earned XP, level progress, a
 * streak-dependent button label, and expression and achievement sections. Each setter or observed
 * StateFlow change ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the flags under the lock and updates only the views whose masks meet those bits. Bits
 * 0x80 (new view model) and 0x100 (full invalidation) are in every flow mask, so replacing the
 * model rereads and re-registers all of its flows. An included header binding in slot 8 shares
 * this binding's lifecycle owner, invalidation, pending check and binding pass.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import callback.ClickCallback
import com.airbnb.lottie.LottieAnimationView
import com.belriria.student.BR
import com.belriria.student.R
import com.belriria.student.custom_view.button.CustomButton
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.model.learning.expression.Expression
import app.userprogress.LabelledItemModel
import app.userprogress.LessonResultViewModel

class DrariNexBinding

/**
 * Views come from the os array filled by mapBindings, indexed by slot; the base type receives them
 * in its own parameter order, not in slot order.
 */
private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>) :
    RecyclerLottieBinding(
        bindingComponent,
        root,
        os[16] as ConstraintLayout,
        os[3] as TextView,
        os[11] as LottieAnimationView,
        os[2] as TextView,
        os[9] as View,
        os[15] as LinearLayout,
        os[6] as ConstraintLayout,
        os[7] as CustomButton,
        os[13] as RecyclerView,
        os[5] as ConstraintLayout,
        os[4] as TextView,
        os[8] as LottieCounterBindingBase
    ),
    ClickCallback.ClickHandler {

    // Bits: 0x1 expressions, 0x2 streak, 0x4 included header, 0x8 achievements, 0x10 summary, 0x20
    // showOldLevel, 0x40 visible, 0x80 view model, 0x100 full invalidation. The -1 start value is
    // replaced by the invalidateAll call in init.
    private var mDirtyFlags = -1L
    private val mboundView0: ConstraintLayout
    private val mboundView1: ConstraintLayout
    // Listener for the primary button; it routes clicks to onClick with source id 1.
    private val mCallback41: View.OnClickListener
    // The bound views under the names this binding gives them.
    private val mFooterMessage get() = subtitleView
    private val mViewBar get() = titleView
    private val mViewHint get() = hintView
    private val mViewShape get() = footerLayout
    private val mFooterLabelsList get() = contentLayout
    private val mViewStar get() = actionButton
    private val userInfoViewModel get() = loadingView

    // mapBindings walks root and fills 17 slots, using sIncludes for the included header and
    // sViewsWithIds for views found by id.
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds))

    // The click callback must be assigned before invalidateAll, because the pass that call
    // requests attaches it to the button under bit 0x100.
    init {
        mFooterMessage.tag = null
        mViewBar.tag = null
        mViewShape.tag = null
        mboundView0 = os[0] as ConstraintLayout
        mboundView0.tag = null
        mboundView1 = os[1] as ConstraintLayout
        mboundView1.tag = null
        mViewStar.tag = null
        mFooterLabelsList.tag = null
        mViewHint.tag = null
        // Makes this binding the container of the header binding, so rebind requests from the
        // header go through this one.
        setContainedBinding(userInfoViewModel)
        setRootTag(root)
        mCallback41 = ClickCallback(this, 1)
        invalidateAll()
    }

    companion object {
        /**
         * The view in slot 1 holds the include of user_info_header, whose binding is placed in
         * slot 8.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(17)
        /**
         * Maps view ids to slots 9 to 16.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sIncludes.setIncludes(1, arrayOf("user_info_header"), intArrayOf(8), intArrayOf(R.layout.user_info_header))
            sViewsWithIds.put(R.id.recyclerView, 9)
            sViewsWithIds.put(R.id.float_layout, 10)
            sViewsWithIds.put(R.id.footerLayout, 11)
            sViewsWithIds.put(R.id.subtitleView, 12)
            sViewsWithIds.put(R.id.titleView, 13)
            sViewsWithIds.put(R.id.contentLayout, 14)
            sViewsWithIds.put(R.id.content, 15)
            sViewsWithIds.put(2131361859, 16)
        }
    }

    // Accepts no variable by id, so the view model and visibility can only be set through their
    // typed setters.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    // Only bit 0x40 is marked, and it is missing from the 0x1bb flow mask, so the next pass
    // changes just the button's enabled state.
    override fun setVisible(visible: Boolean?) {
        mVisible = visible
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(50)
        requestRebind()
    }

    // Marks 0x80, which every flow mask contains, so the next pass re-registers all five flows on
    // the new model; a null model yields null values throughout.
    override fun setViewModel(viewModel: LessonResultViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    // Forwards the owner to the header binding so both observe with the same lifecycle.
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        userInfoViewModel.setLifecycleOwner(lifecycleOwner)
    }

    // Called when an observed flow emits. Ids 0, 1, 3, 4 and 5 match the registration ids used in
    // executeBindings. An unknown id returns false, as does any field id other than BR._all.
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelExpressions(fieldId)
            }
            1 -> {
                return onChangeViewModelEarnedStreak(fieldId)
            }
            2 -> {
                return onChangeViewModelUserInfoViewModel(fieldId)
            }
            3 -> {
                return onChangeViewModelAchievements(fieldId)
            }
            4 -> {
                return onChangeViewModelSummary(fieldId)
            }
            5 -> {
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                    return true
                }
            }
        }
        return false
    }

    // Each onChange handler follows the same pattern: only BR._all sets the bit, and any other
    // field id leaves the flags untouched and returns false.
    fun onChangeViewModelExpressions(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    fun onChangeViewModelEarnedStreak(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    fun onChangeViewModelUserInfoViewModel(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    fun onChangeViewModelAchievements(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    fun onChangeViewModelSummary(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    // sourceId is ignored. With no view model set, the click does nothing.
    override fun onClick(sourceId: Int) {
        val viewModel = mViewModel
        viewModel?.onPrimaryButtonClicked()
    }

    // The flags are read and cleared in one locked step, so a change arriving during the pass
    // marks a fresh bit and schedules another pass instead of being lost.
    public override fun executeBindings() {
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val visible = mVisible
        val viewModel = mViewModel
        // 0x140 means visibility changed or everything was invalidated. A null mVisible unboxes to
        // false, which disables the button.
        val dirtyFlagsAndLong0x140L = 0x140L and dirtyFlags
        val enabled = if (dirtyFlagsAndLong0x140L != 0L) safeUnbox(visible) else false
        var showXpEarned: Boolean? = null
        var earnedStreak: EarnedStreak? = null
        var expressions: Collection<Expression>? = null
        var summary: LessonResultSummary? = null
        var achievements: Collection<LabelledItemModel>? = null
        var level = 0
        var points = 0
        var oldLevel: Int? = null
        // 0x1bb is the five flow bits plus 0x80 and 0x100 (1+2+8+16+32+128+256 = 443). Bits 0x4
        // and 0x40 need no flow reads.
        if ((0x1bbL and dirtyFlags) != 0L) {
            if ((dirtyFlags and 0x181L) != 0L) {
                val viewModelExpressions = viewModel?.learnedExpressions
                // Registering again under the same local id replaces the earlier registration, so
                // after a model change only the new model's flow is observed.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelExpressions)
                expressions = viewModelExpressions?.value
            }
            if ((dirtyFlags and 0x182L) != 0L) {
                val viewModelEarnedStreak = viewModel?.streak
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelEarnedStreak)
                earnedStreak = viewModelEarnedStreak?.value
            }
            if ((dirtyFlags and 0x188L) != 0L) {
                val viewModelAchievements = viewModel?.skillItems
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelAchievements)
                achievements = viewModelAchievements?.value
            }
            if ((dirtyFlags and 0x190L) != 0L) {
                val viewModelSummary = viewModel?.resultSummary
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelSummary)
                summary = viewModelSummary?.value
                val userLevel = summary?.user?.level
                // Without a user level, level and points stay 0 and oldLevel stays null.
                if (userLevel != null) {
                    level = userLevel.level
                    oldLevel = userLevel.oldLevel
                    points = userLevel.points
                }
            }
            if ((dirtyFlags and 0x1a0L) != 0L) {
                val viewModelShowXpEarned = viewModel?.showOldLevel
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelShowXpEarned)
                showXpEarned = viewModelShowXpEarned?.value
            }
        }
        // Runs on 0x10, 0x80 or 0x100. Skipped while the summary or its user is still missing.
        if ((dirtyFlags and 0x190L) != 0L && summary?.user != null) {
            val model = summary!!
            mFooterMessage.text = mFooterMessage.context.getString(2132018448, model.collectedXP.toString())
            mViewBar.text = mViewBar.context.getString(2132017335, points)
            val user = model.user!!
            // For example, points 120 and nextLevelPoints 200 pass 80 as the string argument; a
            // level-up instead uses a string with no argument.
            val nextLevelText = if (user.level.isLevelUp) {
                mViewHint.context.getString(2132018450)
            } else {
                // Points still missing to reach the next level
                val remainingPoints = user.level.nextLevelPoints - user.level.points
                mViewHint.context.getString(2132018452, remainingPoints)
            }
            mViewHint.text = nextLevelText
            // The header receives level as its maximum and oldLevel as its current value.
            userInfoViewModel.setMaxValue(level)
            userInfoViewModel.setValue(oldLevel)
        }
        if ((dirtyFlags and 0x181L) != 0L) {
            // Runs whenever 0x1, 0x80 or 0x100 is set. A null expressions value hides the view.
            mViewShape.visibility = if (!expressions.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        // Only a full invalidation attaches the listener, since it does not depend on any model
        // value.
        if ((0x100L and dirtyFlags) != 0L) {
            mViewStar.setOnClickListener(mCallback41)
        }
        if ((dirtyFlags and 0x182L) != 0L) {
            // The label resource depends only on whether a streak value is present.
            mViewStar.setText(mViewStar.context.getString(if (earnedStreak == null) 2132017758 else 2132017967))
        }
        if (dirtyFlagsAndLong0x140L != 0L) {
            mViewStar.isEnabled = enabled
        }
        if ((dirtyFlags and 0x188L) != 0L) {
            mFooterLabelsList.visibility = if (!achievements.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        // The showOldLevel value is passed to the header unchanged, including null.
        if ((dirtyFlags and 0x1a0L) != 0L) {
            userInfoViewModel.setEnabled(showXpEarned)
        }
        // Runs the header's pending bindings after this binding's own views are set.
        executeBindingsOn(userInfoViewModel)
    }

    // Pending if this binding has any dirty bit or the header has pending work.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (userInfoViewModel.hasPendingBindings()) {
            return true
        }
        return false
    }

    // Replaces all flags with 0x100, which every mask includes, and invalidates the header too.
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        userInfoViewModel.invalidateAll()
        requestRebind()
    }
}
