/*
 * Binds an audio player layout to an AudioPlayerController. The controller's state flow is
 * registered as local field 0, so each emission sets a dirty bit and schedules executeBindings,
 * which reads the current state and redraws the button icon and the seek bar. Setting a new
 * controller sets its own bit, and the next pass registers the new controller's flow in place of
 * the old one. A click on the play button is forwarded to the controller. The dirty bits live in
 * one long that the setters and the rebind pass share under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.belriria.student.R;

import audioplayer.AudioPlayerController;
import audioplayer.AudioPlayerState;
import kotlinx.coroutines.flow.StateFlow;
import playback.PlaybackState;

/**
 * The audio player of an exercise: the button plays or pauses the view model's audio and shows
 * whether it plays; the seek bar follows the playback.
 */
public final class PlayerControlBinding extends AudioPlayerViewBinding implements View.OnClickListener {

    /**
     * No included layouts in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    // Bit 1 the player state, 2 the view model, 4 a full rebind.
    private long mDirtyFlags = -1;

    static {
        // Slot 0 is the root; the play button and seek bar are found by id into slots 1 and 2,
        // matching the three slots mapBindings is asked for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playButton, 1);
        sViewsWithIds.put(R.id.seekBar, 2);
    }

    public PlayerControlBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PlayerControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the state flow.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (SeekBar) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the click listener is attached and the views are drawn
        // before any controller is set.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable AudioPlayerController viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Set under the lock because executeBindings reads and clears the flags in one step.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 74 is accepted, the same id setViewModel notifies with; any other id
        // returns false.
        if (variableId == 74) {
            setViewModel((AudioPlayerController) variable);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        AudioPlayerController viewModel = this.viewModel;
        // With no controller yet, a tap does nothing.
        if (viewModel != null) {
            viewModel.playNext();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 4 alone already makes both bind blocks run, since mask
            // 7 covers it.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 on local field 0, a whole-value change of the registered state flow,
        // sets bit 1. Anything else is ignored and reported as unhandled.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioPlayerController viewModel = this.viewModel;
        AudioPlayerState state = null;
        // Any of the three bits re-registers slot 0 with the current controller's flow and takes
        // its value. A null controller gives a null flow, which drops the old registration.
        if ((dirtyFlags & 7L) != 0) {
            StateFlow<AudioPlayerState> flow = viewModel != null ? viewModel.observeState() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
            state = flow != null ? flow.getValue() : null;
        }
        if ((dirtyFlags & 4L) != 0) {
            // The listener is the binding itself, set only on a full rebind.
            this.playButton.setOnClickListener(this);
        }
        if ((dirtyFlags & 7L) != 0) {
            // Example: a PLAYING state shows the pause icon, while any other state or no state
            // shows the play icon. With no state, both the seek bar's max and its progress drop to
            // 0.
            boolean playing = state != null && state.getPlaybackState() == PlaybackState.PLAYING;
            this.playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            this.seekBar.setMax(state != null ? state.getCurrentAudioDuration() : 0);
            this.seekBar.setProgress(state != null ? state.getCurrentProgress() : 0);
        }
    }
}
