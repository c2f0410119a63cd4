/*
 * Binds the drag-and-drop layout to a DragAndDropViewModel and hosts an included audio player
 * binding inside audioContainer. The exercise StateFlow, observed in slot 0, drives the container
 * through BindingAdapters.setAudio, and the model itself is handed on to the audio player binding.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also reach the
 * audio player, so the included layout rebinds along with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.R;
import com.belriria.student.model.learning.exercise.DragAndDropExercise;

import adapters.BindingAdapters;
import dragdrop.DragAndDropViewModel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Drag and drop (fragment_drag_and_drop): the exercise's audio player, shown when it has audio,
 * the solving field and the words to place, both filled by the fragment.
 */
public final class FragmentDragAndDropBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout audioContainer;
    @NonNull
    public final AudioPlayerViewBinding audioPlayer;
    @NonNull
    public final RecyclerView solvingFieldRecyclerView;
    @NonNull
    public final RecyclerView sourceRecyclerView;
    @Nullable
    private DragAndDropViewModel viewModel;
    // Bit 1 the exercise, 2 the view model, 4 a full rebind.
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The audio_player_view include sits inside slot 1 and is bound into slot 2.
        sIncludes.setIncludes(1, new String[]{"audio_player_view"}, new int[]{2}, new int[]{R.layout.audio_player_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.solvingFieldRecyclerView, 3);
        sViewsWithIds.put(R.id.sourceRecyclerView, 4);
    }

    public FragmentDragAndDropBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the audio container, the included audio player and the two lists.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDragAndDropBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.audioContainer = (FrameLayout) bindings[1];
        this.audioContainer.setTag(null);
        this.audioPlayer = (AudioPlayerViewBinding) bindings[2];
        // Makes the audio player a contained binding, so its own rebind requests go through this
        // binding.
        setContainedBinding(this.audioPlayer);
        this.solvingFieldRecyclerView = (RecyclerView) bindings[3];
        this.sourceRecyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable DragAndDropViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Notifies listeners under the same variable id that setVariable accepts.
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Nullable
    public DragAndDropViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 74) {
            setViewModel((DragAndDropViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        // The included binding is invalidated too, so a full rebind also refreshes the audio
        // player.
        audioPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock is released before the audio player is asked, so its lock is never taken
            // while this one is held.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return audioPlayer.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The audio player gets the same owner, so it observes on the same lifecycle as this
        // binding.
        audioPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        DragAndDropViewModel viewModel = this.viewModel;
        // Mask 7 covers a new exercise, a new model or a full rebind, and each re-registers the
        // flow and reapplies the audio. A null model, flow or exercise passes null audio.
        if ((dirtyFlags & 7L) != 0) {
            StateFlow<DragAndDropExercise> flow = viewModel != null ? viewModel.getExercise() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
            DragAndDropExercise exercise = flow != null ? flow.getValue() : null;
            BindingAdapters.setAudio(this.audioContainer, exercise != null ? exercise.getAudio() : null);
        }
        if ((dirtyFlags & 6L) != 0) {
            // Only a new model or a full rebind passes the model on, so exercise changes alone
            // skip this block.
            this.audioPlayer.setViewModel(viewModel);
        }
        // Runs the audio player's pending bindings on every pass, after its view model has been
        // set above.
        executeBindingsOn(this.audioPlayer);
    }
}
