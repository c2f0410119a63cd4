/*
 * Binds the YouTube chooser screen: an included youtube_player_view binding inside the player
 * container, plus the answers list. setViewModel sets bit 1 and invalidateAll sets bit 2. Either
 * bit makes the next executeBindings hand the current view model to the player binding as its
 * state. The player binding is a child, so invalidation, pending checks, the lifecycle owner and
 * every binding pass are forwarded to it, and the player's own bindings run after its state is
 * set.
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
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.R;

import app.exercise.YouTubeChooserViewModel;

/**
 * The YouTube chooser (fragment_youtube_chooser): the clip's player, driven by the view model, and
 * the answers, filled by the fragment.
 */
public final class FragmentYoutubeChooserBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final BaseDalsaLixVideoBinding youtubePlayerLayout;
    @NonNull
    public final RecyclerView answersRecyclerView;
    @Nullable
    private YouTubeChooserViewModel viewModel;
    // Bit 1 the view model, 2 a full rebind.
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The player container in slot 1 includes youtube_player_view, whose binding fills slot 2.
        sIncludes.setIncludes(1, new String[]{"youtube_player_view"}, new int[]{2}, new int[]{R.layout.youtube_player_view});
        sViewsWithIds = new SparseIntArray();
        // The answers list is the only view found by id, and it lands in slot 3.
        sViewsWithIds.put(R.id.answersRecyclerView, 3);
    }

    public FragmentYoutubeChooserBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentYoutubeChooserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playerContainer = (FrameLayout) bindings[1];
        this.playerContainer.setTag(null);
        this.youtubePlayerLayout = (BaseDalsaLixVideoBinding) bindings[2];
        // Makes the player binding a child of this one, so it is rebound along with this binding.
        setContainedBinding(this.youtubePlayerLayout);
        this.answersRecyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable YouTubeChooserViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Besides marking bit 1, announces property 74 to listeners.
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Nullable
    public YouTubeChooserViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 74) {
            setViewModel((YouTubeChooserViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is kept; executeBindings treats it the same as bit 1.
            mDirtyFlags = 2L;
        }
        // The included player is invalidated too, so its own views are rebound in the next pass.
        youtubePlayerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding is clean at this point, so the answer depends on the player binding alone.
        return youtubePlayerLayout.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the player binding works under the same lifecycle owner.
        youtubePlayerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 3 means a new view model or a full rebind; a null view model is passed on as a null
        // state.
        if ((dirtyFlags & 3L) != 0) {
            this.youtubePlayerLayout.setPlayerState(this.viewModel);
        }
        // Runs the player's pending bindings after its state is set, within this same pass.
        executeBindingsOn(this.youtubePlayerLayout);
    }
}
