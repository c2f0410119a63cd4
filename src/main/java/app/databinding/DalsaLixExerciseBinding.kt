/*
 * Binds a DalsaLixViewModel, a LessonSharedContract presenter and a StateFlow of Item to an
 * exercise screen. The screen has a bottom-sheet container, gap text, top and bottom frames, and
 * two included bindings, header and footer. Each observed StateFlow is registered under a local
 * id, and onFieldChange turns a change on that id into one bit of mDirtyFlags. The setters add
 * 0x80, 0x100 or 0x200, and invalidateAll sets 0x400. executeBindings takes and clears the mask,
 * reads only the flows whose group bits are set, and applies each view group under its own mask.
 * It then runs the header and footer bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are forwarded to both included bindings.
 */
package app.databinding

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.lesson4.LessonSharedContract
import adapters.BindingAdapters
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.common.gap_in_text.GapTextView
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.BaseDalsaLixExercise
import ui.recyclerview.AdapterConfig
import dalsalix.viewmodel.DalsaLixViewModel
import dalsalix.viewmodel.Item
import kotlinx.coroutines.flow.StateFlow
import me.didik.component.StickyNestedScrollView
import resource.Resource

class DalsaLixExerciseBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
        LearningExerciseBinding(bindingComponent, root
        , bindings[5] as CoordinatorLayout
        , bindings[8] as RecyclerView
        , bindings[6] as ConstraintLayout
        , bindings[10] as AudioPlayerViewBinding
        , bindings[2] as FrameLayout
        , bindings[7] as View
        , bindings[12] as TextView
        , bindings[9] as View
        , bindings[1] as StickyNestedScrollView
        , bindings[4] as GapTextView
        , bindings[3] as FrameLayout
        , bindings[11] as BaseDalsaLixVideoBinding
        ) {
    /**
     * Bit map: 0x1 exercise, 0x2 footer, 0x4 presenter loading, 0x8 header, 0x10 video, 0x20 gap
     * text, 0x40 evaluation, 0x80 items, 0x100 presenter, 0x200 viewModel, 0x400 full refresh.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds))

    init {
            this.coordinator.setTag(null)
            this.recyclerView.setTag(null)
            this.container.setTag(null)
            setContainedBinding(this.header)
            // topFrame and bottomFrame keep the tag "sticky", while every other bound view has its
            // tag cleared to null.
            this.topFrame.setTag("sticky")
            this.divider.setTag(null)
            mboundView0 = bindings[0] as ConstraintLayout
            mboundView0.setTag(null)
            this.separator.setTag(null)
            this.scrollView.setTag(null)
            this.gapText.setTag(null)
            this.bottomFrame.setTag("sticky")
            setContainedBinding(this.footer)
            setRootTag(root)
            invalidateAll()
    }

    /**
     * A full refresh replaces all pending bits with 0x400. Every group mask in executeBindings
     * contains 0x400, so the next pass rebinds every view.
     */
    override fun invalidateAll(): Unit {
        synchronized(this) {
                mDirtyFlags = 0x400
        }
        header.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
                if (mDirtyFlags != 0L) {
                    return true
                }
        }
        if (header.hasPendingBindings()) {
            return true
        }
        if (footer.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Returns false for every id, so values can only be supplied through setPresenter, setItems
     * and setViewModel.
     */
    override fun setVariable(variableId : Int, variable : Any?): Boolean  {
        return false
    }

    override fun setPresenter(presenter: LessonSharedContract?) {
        this.presenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(53)
        super.requestRebind()
    }
    override fun setItems(items: StateFlow<Item>?) {
        // Registers the flow under local id 7 before storing it. The case-7 branch of
        // onFieldChange then sets 0x80 whenever the flow emits.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 7, items)
        this.items = items
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(15)
        super.requestRebind()
    }
    override fun setViewModel(viewModel: DalsaLixViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(74)
        super.requestRebind()
    }

    // fieldId 0 means the whole observed object changed
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Local ids match the registrations: 0 exercise, 2 presenter isLoading, 4 video, 5
        // solvingFieldText, 6 evaluation and 7 items. Ids 1 and 3 set the footer bit 0x2 and the
        // header bit 0x8. Any other id, or any fieldId other than 0, returns false, and no rebind
        // is queued.
        when (localFieldId) {
            0 -> {
                return onChangeViewModelExercise(fieldId)
            }
            1 -> {
                return onChangeFooter(fieldId)
            }
            2 -> {
                return onChangePresenterLoading(fieldId)
            }
            3 -> {
                return onChangeHeader(fieldId)
            }
            4 -> {
                return onChangeViewModelYoutubeVideo(fieldId)
            }
            5 -> {
                return onChangeViewModelGapText(fieldId)
            }
            6 -> {
                return onChangeViewModelResource(fieldId)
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
     * Each onChange handler follows the same rule: it adds exactly one dirty bit when fieldId is 0
     * and returns true so that a rebind is scheduled. For any other fieldId it returns false and
     * leaves the mask unchanged.
     */
    fun onChangeViewModelExercise(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    fun onChangeFooter(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    fun onChangePresenterLoading(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    fun onChangeHeader(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelYoutubeVideo(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelGapText(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelResource(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * The included bindings get the same lifecycle owner, so their flows are observed under the
     * same lifecycle as this screen's.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        header.setLifecycleOwner(lifecycleOwner)
        footer.setLifecycleOwner(lifecycleOwner)
    }
    override fun executeBindings(): Unit {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val presenter = this.presenter
        val items = this.items
        val viewModel = this.viewModel
        var presenterLoadingBoolean = false
        var itemsValue: Item? = null
        var exerciseAudio: Audio? = null
        var viewModelYoutubeVideoValue: YouTubeVideo? = null
        var viewModelGapTextValue: CharSequence? = null
        var viewModelResourceValue: Resource<*>? = null

        // Mask 0x504 covers a full refresh, a new presenter or a new isLoading value.
        // Re-registering id 2 swaps observation over to the current presenter's flow.
        if ((dirtyFlags and 0x504L) != 0L) {
            val presenterLoading = presenter?.isLoading
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, presenterLoading)
            // When there is no presenter or no value, safeUnbox of null yields false, so the
            // exercise stays enabled.
            presenterLoadingBoolean = ViewDataBinding.safeUnbox(presenterLoading?.value)
        }
        // Items are read under 0x6c0, not just 0x480, because the separator group also needs
        // itemsValue when only the evaluation changed.
        if ((dirtyFlags and 0x6c0L) != 0L && items != null) {
            itemsValue = items.value
        }

        // Mask 0x6f1 is the union of the four viewModel flow groups below. It is checked first so
        // that none of them is evaluated when only the presenter or loading bits are set.
        if ((dirtyFlags and 0x6f1L) != 0L) {
            if ((dirtyFlags and 0x601L) != 0L) {
                val exercise = viewModel?.exercise
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, exercise)
                // Only the audio of the current exercise is used. A null viewModel, flow or value
                // leaves exerciseAudio null.
                val exerciseValue = exercise?.value as BaseDalsaLixExercise?
                exerciseAudio = exerciseValue?.audio
            }
            if ((dirtyFlags and 0x610L) != 0L) {
                val viewModelYoutubeVideo = viewModel?.video
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelYoutubeVideo)
                viewModelYoutubeVideoValue = viewModelYoutubeVideo?.value
            }
            if ((dirtyFlags and 0x620L) != 0L) {
                val viewModelGapText = viewModel?.solvingFieldText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelGapText)
                viewModelGapTextValue = viewModelGapText?.value
            }
            if ((dirtyFlags and 0x6c0L) != 0L) {
                val viewModelResource = viewModel?.evaluation
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelResource)
                // Evaluation is also re-read when only items changed (0x80 is in 0x6c0). This
                // gives the separator group both values in the same pass.
                viewModelResourceValue = viewModelResource?.value as Resource<*>?
            }
        }

        // Mask 0x640 reacts to a full refresh, a new viewModel or a new evaluation, but not to an
        // items change.
        if ((dirtyFlags and 0x640L) != 0L) {
            BindingAdapters.setResourceState(this.coordinator, viewModelResourceValue)
            val linkMovementMethod: MovementMethod = LinkMovementMethod.getInstance()
            // Links in the gap text stay clickable when there is no evaluation or it is a
            // SuccessResource. For example, a LoadingResource sets the movement method to null.
            this.gapText.movementMethod =
                if (viewModelResourceValue != null && viewModelResourceValue !is Resource.SuccessResource<*>) null else linkMovementMethod
        }
        // When items is null or has no value, the bottom sheet, the paddings and the divider keep
        // their previous state.
        if ((dirtyFlags and 0x480L) != 0L && itemsValue != null) {
            val meta = itemsValue
            // For example, with isExpanded true the list gets a bottom padding of the peek-height
            // dimension and the sheet fits its contents. With isExpanded false the padding is 0.
            val recyclerViewPaddingBottom = if (meta.isExpanded) {
                this.recyclerView.context.resources.getDimension(R.dimen.design_bottom_sheet_peek_height).toInt()
            } else {
                0
            }
            this.recyclerView.setPadding(this.recyclerView.paddingLeft, this.recyclerView.paddingTop, this.recyclerView.paddingRight, recyclerViewPaddingBottom)
            val behavior = BottomSheetBehavior.from(this.container)
            behavior.isDraggable = meta.isDraggable
            behavior.isFitToContents = meta.isExpanded
            behavior.isHideable = meta.isHideable
            // 3 = expanded, 4 = collapsed
            behavior.state = if (meta.isExpanded) 3 else 4
            // 0 is visible and 8 is gone: the divider shows only while the sheet is expanded.
            this.divider.visibility = if (meta.isExpanded) 0 else 8
            // meta.bottomPadding replaces only the bottom padding of the scroll view. The other
            // three sides are re-read from the view and kept.
            this.scrollView.setPadding(this.scrollView.paddingLeft, this.scrollView.paddingTop, this.scrollView.paddingRight, meta.bottomPadding)
        }
        if ((dirtyFlags and 0x504L) != 0L) {
            // The RecyclerView must already hold an AdapterConfig adapter whenever this group
            // runs, including the first full refresh, because the cast throws on null or on any
            // other adapter type.
            val adapter = this.recyclerView.adapter as AdapterConfig<*, *>
            // While the presenter is loading, list clicks and every touch path on the gap text are
            // turned off together.
            val enabled = !presenterLoadingBoolean
            adapter.setClickEnabled(enabled)
            this.gapText.isClickable = enabled
            this.gapText.isFocusable = enabled
            this.gapText.isEnabled = enabled
        }
        // The same exercise audio is bound to both the header's root view and topFrame.
        if ((dirtyFlags and 0x601L) != 0L) {
            BindingAdapters.setAudio(this.header.getRoot(), exerciseAudio)
            BindingAdapters.setAudio(this.topFrame, exerciseAudio)
        }
        if ((dirtyFlags and 0x6c0L) != 0L) {
            val dragMetaInfo = itemsValue
            this.separator.visibility =
                if (dragMetaInfo?.isExpanded == true && viewModelResourceValue !is Resource.LoadingResource<*>) 0 else 8
        }
        if ((dirtyFlags and 0x620L) != 0L) {
            // Leading and trailing whitespace is dropped from the gap text. A null value sets
            // empty text.
            this.gapText.text = viewModelGapTextValue?.trim()
        }
        if ((dirtyFlags and 0x610L) != 0L) {
            BindingAdapters.setMedia(this.bottomFrame, viewModelYoutubeVideoValue)
        }
        if ((dirtyFlags and 0x600L) != 0L) {
            // The footer receives the view model on every full refresh or setViewModel call, even
            // when it is null.
            footer.setPlayerState(viewModel)
        }
        // The header and footer bindings run after this screen's own views, in the same pass.
        executeBindingsOn(header);
        executeBindingsOn(footer);
    }
    companion object {
        /**
         * Holds 14 slots, matching the count passed to mapBindings. Views inside the frames at
         * slots 2 and 3 are bound from the included layouts into slots 10 and 11. Slots 12 and 13
         * are found by view id.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(14)
        private val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            sIncludes.setIncludes(2,
                arrayOf("audio_player_view"), intArrayOf(10), intArrayOf(R.layout.audio_player_view))
            sIncludes.setIncludes(3,
                arrayOf("youtube_player_view"), intArrayOf(11), intArrayOf(R.layout.youtube_player_view))
            sViewsWithIds.put(R.id.audio_player_container, 12)
            sViewsWithIds.put(R.id.youtube_player_container, 13)
        }
    }

}
