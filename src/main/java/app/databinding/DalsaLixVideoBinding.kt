/*
 * Binds a YouTubePlayerController to a video card. It shows the controller's current video,
 * enables the two speed buttons only while paused, sets the replay button's visibility from the
 * player state, and sends speed-button clicks back to the controller. setPlayerState() sets bit 4,
 * and executeBindings() then registers the controller's video and playerState StateFlows as local
 * fields 0 and 1. Emissions from those flows come back through onFieldChange() as bits 1 and 2 and
 * cause further passes. Bit 8 comes only from invalidateAll() and installs the click listeners on
 * a full rebind.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import adapters.BindingAdapters
import callback.ClickCallback
import app.youtube.playerstate.PlayerState
import app.youtube.playerstate.YouTubePlayerController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo

/**
 * Slots 0 to 3 and 5 of the mapped array go to the base class, and the casts fix which view type
 * each layout position must hold.
 */
class DalsaLixVideoBinding private constructor(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BaseDalsaLixVideoBinding(
    bindingComponent,
    root,
    bindings[2] as ImageButton,
    bindings[3] as ImageButton,
    bindings[1] as ConstraintLayout,
    bindings[0] as CardView,
    bindings[5] as YouTubePlayerView
), ClickCallback.ClickHandler {

    private var mDirtyFlags: Long = -1

    /**
     * mCallback74 reports flag 1 to onClick() and is attached to doubleSpeed; mCallback75 reports
     * flag 2 and is attached to slowSpeed.
     */
    private val mCallback74: View.OnClickListener

    private val mCallback75: View.OnClickListener

    init {
        doubleSpeed.setTag(null)
        slowSpeed.setTag(null)
        replayBtn.setTag(null)
        videoView.setTag(null)
        setRootTag(root)
        // listeners
        mCallback74 = ClickCallback(this, 1)
        mCallback75 = ClickCallback(this, 2)
        invalidateAll()
    }

    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        // Value 8 passes every mask used in executeBindings() (0xf, 0xd, 0xe and 8). A full rebind
        // therefore re-registers both flows, reapplies the state and the media, and reinstalls the
        // listeners.
        synchronized(this) { mDirtyFlags = 8 }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    override fun setPlayerState(playerState: YouTubePlayerController?) {
        this.playerState = playerState
        // Bit 4 passes both 0xd and 0xe, so a new controller re-subscribes to both of its flows.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        notifyPropertyChanged(74)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // Local field 0 is the video flow and 1 is the player-state flow, the ids used in executeBindings().
        // Only field id 0 marks the binding dirty.
        when (localFieldId) {
            0 -> {
                return onPlayerFlagChanged(fieldId)
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        // Bit 2 passes 0xe but not 0xd (2 and 0xd is 0), so a state emission
                        // refreshes the buttons without resetting the media.
                        mDirtyFlags = mDirtyFlags or 2L
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Handles emissions from the video flow. Only field id 0 sets bit 1, which passes 0xd but not
     * 0xe, so only the video part of executeBindings() runs again.
     */
    fun onPlayerFlagChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        var state: PlayerState? = null
        var video: YouTubeVideo? = null
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val controller = playerState
        if (dirtyFlags and 0xfL != 0L) {
            if (dirtyFlags and 0xdL != 0L) {
                var videoFlow: kotlinx.coroutines.flow.StateFlow<YouTubeVideo?>? = null
                if (controller != null) {
                    videoFlow = controller.video
                }
                // When the controller is null, a null flow is passed, which replaces the previous
                // registration in slot 0.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, videoFlow)
                if (videoFlow != null) {
                    video = videoFlow.value
                }
            }
            if (dirtyFlags and 0xeL != 0L) {
                var stateFlow: kotlinx.coroutines.flow.StateFlow<PlayerState?>? = null
                if (controller != null) {
                    stateFlow = controller.playerState
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, stateFlow)
                if (stateFlow != null) {
                    state = stateFlow.value
                }
            }
        }
        if (dirtyFlags and 0xeL != 0L) {
            // A null state counts as not paused, so both speed buttons stay disabled until a
            // Paused state arrives.
            val paused = state is PlayerState.Paused
            doubleSpeed.setEnabled(paused)
            slowSpeed.setEnabled(paused)
            // A null or CueVideo state shows the replay button, and the two start-playback states
            // hide it. Any other non-null state leaves its visibility as it was.
            if (state != null && state !is PlayerState.CueVideo) {
                if (state is PlayerState.StartPlaybackWithNormalSpeed ||
                    state is PlayerState.StartPlaybackWithSlowSpeed
                ) {
                    replayBtn.setVisibility(View.GONE)
                }
            } else {
                replayBtn.setVisibility(View.VISIBLE)
            }
        }
        if (dirtyFlags and 8L != 0L) {
            // Listeners are set only on the bit-8 pass, because the callback objects never change
            // after init.
            doubleSpeed.setOnClickListener(mCallback74)
            slowSpeed.setOnClickListener(mCallback75)
        }
        if (dirtyFlags and 0xdL != 0L) {
            // This runs on bit 1, 4 or 8. video stays null when the controller or its flow is
            // null, and setMedia receives that null.
            BindingAdapters.setMedia(videoView, video)
        }
    }

    /**
     * Flag 1 comes from doubleSpeed's listener and flag 2 from slowSpeed's; with a null
     * controller, either click does nothing.
     */
    override fun onClick(clickListenerFlag: Int) {
        if (clickListenerFlag == 1) {
            val controller = playerState
            if (controller != null) {
                controller.startPlaybackWithNormalSpeed()
            }
        } else if (clickListenerFlag == 2) {
            val controller = playerState
            if (controller != null) {
                controller.startPlaybackWithSlowSpeed()
            }
        }
    }

    companion object {
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts? = null

        /**
         * Four view ids are registered at binding slots 4 to 7 for mapBindings; slot 5 is the
         * YouTubePlayerView handed to the base class.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131362191, 4)
            sViewsWithIds.put(2131363326, 5)
            sViewsWithIds.put(2131362851, 6)
            sViewsWithIds.put(2131363029, 7)
        }
    }
}
