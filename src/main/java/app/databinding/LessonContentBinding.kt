/*
 * Binds a lesson content screen to a LessonContentViewModel. Both setViewModel and the flow change
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits and updates only the views tied to them. Each view model flow is read and registered
 * under its own local id, so a later emission returns through onFieldChange, sets that flow's bit
 * and starts another pass. Three ClickCallback listeners carry ids 1 to 3 back into onClick, which
 * forwards each one to the view model. The two included player bindings share this binding's
 * lifecycle owner and are executed after every pass.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import adapters.BindingAdapters
import callback.ClickCallback
import app.content.ContentMediaType
import lessoncontent.InstructionType
import app.content.LessonContentViewModel
import com.belriria.student.custom_view.button.CustomButton
import com.belriria.student.model.learning.lesson.LessonContent

/**
 * os is the slot array built by mapBindings. Each index cast here must match the slot that the
 * layout, sIncludes and sViewsWithIds assign, or the cast throws during construction.
 */
class LessonContentBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    os: Array<Any?>
) : LessonContentBindingBase(bindingComponent, root,
    os[4] as TextView,
    os[10] as AudioPlayerViewBinding,
    os[7] as FrameLayout,
    os[11] as ConstraintLayout,
    os[14] as RecyclerView,
    os[1] as TextView,
    os[2] as MotionLayout,
    os[8] as CustomButton,
    os[5] as ConstraintLayout,
    os[3] as TextView,
    os[6] as FrameLayout,
    os[9] as BaseDalsaLixVideoBinding
), ClickCallback.ClickHandler {
    /**
     * Pending-update bits: 0x1 and 0x10 are set by local ids 0 and 4, 0x2 by showSticky, 0x4 by
     * contentType, 0x8 by lessonContent, 0x20 by showYoutube, 0x40 by the view model and 0x80 by a
     * full rebind. The field starts with all bits set, and the init block replaces this with 0x80
     * through invalidateAll.
     */
    private var mDirtyFlags = -1L
    private val mboundView0: ConstraintLayout
    private val mCallback39: View.OnClickListener
    private val mCallback37: View.OnClickListener
    private val mCallback38: View.OnClickListener

    /**
     * No variable is accepted by id, so this returns false for every id; the view model is set
     * only through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * Bit 0x40 is part of all four flow masks in executeBindings, so the next pass re-reads and
     * re-registers every flow from the new view model.
     */
    override fun setViewModel(viewModel: LessonContentViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    /**
     * Each onChange method reacts only to fieldId 0; any other id returns false and leaves the
     * flags unchanged. Bit 0x10 appears in no mask of executeBindings, so it only marks the
     * binding as pending.
     */
    fun onChangeAudioPlayer(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }

    fun onChangeLessonContent(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }

    fun onChangeContentType(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    fun onChangeShowSticky(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    /**
     * Bit 0x1, like 0x10, is read by no mask; the included bindings are executed at the end of
     * every pass regardless.
     */
    fun onChangeYoutubePlayer(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    /**
     * The ids come from the ClickCallback objects built in init: 1 is the play view, 2 the button
     * and 3 the restart view. A null view model or an unknown id makes the click a no-op.
     */
    override fun onClick(sourceViewId: Int) {
        // localize variables for thread safety
        val viewModel = this.viewModel
        when (sourceViewId) {
            1 -> {
                if (viewModel != null) {
                    viewModel.onPlayClicked()
                }
                return
            }
            2 -> {
                if (viewModel != null) {
                    viewModel.onButtonClicked()
                }
                return
            }
            3 -> {
                if (viewModel != null) {
                    viewModel.onRestartClicked()
                }
                return
            }
        }
    }

    /**
     * The flags are snapshotted and cleared under the lock, so a change that arrives mid-pass sets
     * fresh bits for the next pass. Example: a showSticky emission sets 0x2, which matches only
     * 0xee and 0xc2. Only showSticky is re-read and only stickyView is updated.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel: LessonContentViewModel? = this.viewModel
        var showSticky = false
        var contentType: ContentMediaType? = null
        var lessonContent: LessonContent? = null
        var showYoutube = false
        // 0xee is the union of the four flow bits, 0x40 and 0x80; each inner mask pairs one flow
        // bit with 0x40 and 0x80.
        if (dirtyFlags and 0xeeL != 0L) {
            if (dirtyFlags and 0xc2L != 0L) {
                val showStickyFlow = viewModel?.showSticky
                // Registering under local id 1 routes this flow's emissions to onFieldChange case
                // 1. safeUnbox turns a missing view model or a null value into false.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, showStickyFlow)
                showSticky = ViewDataBinding.safeUnbox(showStickyFlow?.value)
            }
            if (dirtyFlags and 0xc4L != 0L) {
                val contentTypeFlow = viewModel?.contentType
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, contentTypeFlow)
                contentType = contentTypeFlow?.value
            }
            if (dirtyFlags and 0xc8L != 0L) {
                val lessonContentFlow = viewModel?.lessonContent
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, lessonContentFlow)
                lessonContent = lessonContentFlow?.value
            }
            if (dirtyFlags and 0xe0L != 0L) {
                val showYoutubeFlow = viewModel?.showYoutube
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, showYoutubeFlow)
                showYoutube = ViewDataBinding.safeUnbox(showYoutubeFlow?.value)
            }
        }
        // Only the full-rebind bit attaches the listeners, so they are set after invalidateAll and
        // not on each view model change.
        if (dirtyFlags and 0x80L != 0L) {
            this.button.setOnClickListener(this.mCallback38)
            this.restartView.setOnClickListener(this.mCallback39)
            this.playView.setOnClickListener(this.mCallback37)
        }
        // 0 makes a view visible and 8 makes it gone. A null contentType hides both containers and
        // moves the motion layout to its start state.
        if (dirtyFlags and 0xc4L != 0L) {
            // The content type decides which media player is shown
            this.audioContainer.setVisibility(
                if (contentType == ContentMediaType.AUDIO) 0 else 8
            )
            if (contentType == ContentMediaType.AUDIO) {
                this.motionLayout.transitionToEnd()
            } else {
                this.motionLayout.transitionToStart()
            }
            this.youtubeContainer.setVisibility(
                if (contentType == ContentMediaType.VIDEO) 0 else 8
            )
        }
        if (dirtyFlags and 0xc8L != 0L) {
            val resources = this.instructionText.context.resources
            // A null lessonContent, or any instruction type other than VIDEO and AUDIO, selects
            // the third string.
            val instructionRes = when (lessonContent?.instructionType) {
                InstructionType.VIDEO -> 2132017392
                InstructionType.AUDIO -> 2132017390
                else -> 2132017391
            }
            this.instructionText.setText(resources.getString(instructionRes))
        }
        // motionLayout's visibility follows showYoutube while its transition follows contentType,
        // so each flow updates it on its own bit.
        if (dirtyFlags and 0xe0L != 0L) {
            BindingAdapters.setVisible(
                this.motionLayout,
                showYoutube
            )
        }
        if (dirtyFlags and 0xc2L != 0L) {
            BindingAdapters.setVisible(
                this.stickyView,
                showSticky
            )
        }
        // The included bindings are executed on every pass, whatever the flags, so their pending
        // changes are applied together with this layout.
        executeBindingsOn(this.youtubeBinding)
        executeBindingsOn(this.audioBinding)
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
        if (this.youtubeBinding.hasPendingBindings()) {
            return true
        }
        if (this.audioBinding.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Only 0x80 is set, but every mask in executeBindings contains 0x80. The next pass therefore
     * re-reads all flows, attaches the listeners and updates every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        this.youtubeBinding.invalidateAll()
        this.audioBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Maps each local id to its bit; id 5 is handled inline with 0x20, and an unknown id returns
     * false.
     */
    override fun onFieldChange(localFieldId: Int, source: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeYoutubePlayer(fieldId)
            }
            1 -> {
                return onChangeShowSticky(fieldId)
            }
            2 -> {
                return onChangeContentType(fieldId)
            }
            3 -> {
                return onChangeLessonContent(fieldId)
            }
            4 -> {
                return onChangeAudioPlayer(fieldId)
            }
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * The included bindings are given the same owner that this binding uses for its own flow
     * registrations.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.youtubeBinding.setLifecycleOwner(lifecycleOwner)
        this.audioBinding.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * mapBindings walks the root view into a 16-slot array using the tables below, and that array
     * feeds the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent, root, 16,
            sIncludes,
            sViewsWithIds
        )
    ) {
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(16)
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * The bindings of the layouts included at parent indexes 6 and 7 go into slots 9 and 10,
         * and the registered view ids fill slots 11 to 15.
         */
        init {
            sIncludes.setIncludes(
                6,
                arrayOf("youtube_player_view"),
                intArrayOf(9),
                intArrayOf(2131558757)
            )
            sIncludes.setIncludes(
                7,
                arrayOf("audio_player_view"),
                intArrayOf(10),
                intArrayOf(2131558444)
            )
            sViewsWithIds.put(2131362196, 11)
            sViewsWithIds.put(2131363195, 12)
            sViewsWithIds.put(2131363221, 13)
            sViewsWithIds.put(2131362197, 14)
            sViewsWithIds.put(2131362103, 15)
        }
    }

    /**
     * stickyView keeps the tag "sticky" while the other bound views have their tags cleared. The
     * callbacks are created before invalidateAll, whose 0x80 bit makes the first pass attach them.
     */
    init {
        this.button.setTag(null)
        setContainedBinding(audioBinding)
        audioContainer.setTag(null)
        instructionText.setTag(null)
        mboundView0 = os[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        motionLayout.setTag(null)
        restartView.setTag(null)
        stickyView.setTag("sticky")
        playView.setTag(null)
        youtubeContainer.setTag(null)
        setContainedBinding(youtubeBinding)
        setRootTag(root)
        mCallback39 = ClickCallback(this, 3)
        mCallback37 = ClickCallback(this, 1)
        mCallback38 = ClickCallback(this, 2)
        invalidateAll()
    }

}
