/*
 * Binds the conversation speed layout's close button and list, and wires the close button to the
 * view model's closeScreen. setViewModel and invalidateAll set dirty bits under the lock and
 * request a rebind. executeBindings takes and clears those bits, then replaces the click listener
 * when either bit is set. Nothing is observed, so the list's contents are left to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.learning.ui.ConversationSpeedView;

/**
 * The conversation speed screen (fragment_conversation_speed): its close button, which goes to
 * the view model, and the list of speeds.
 */
public final class FragmentConversationSpeedBinding extends ViewDataBinding {
    /**
     * Both are null: there are no included layouts, and mapBindings finds the three views by their
     * layout binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    private ConversationSpeedView viewModel;

    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation. The value is -1 until the
     * constructor's invalidateAll sets 2.
     */
    private long mDirtyFlags = -1;

    public FragmentConversationSpeedBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentConversationSpeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.closeButton = (ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentConversationSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.belriria.student.R.layout.fragment_conversation_speed, root, attachToRoot);
    }

    public void setViewModel(@Nullable ConversationSpeedView viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Takes any variable id and casts the value to the view model type.
        setViewModel((ConversationSpeedView) variable);
        return true;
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
        ConversationSpeedView viewModel = this.viewModel;
        // Mask 3: either a new model or a full invalidation rebuilds the listener. A null model
        // clears it.
        if ((dirtyFlags & 3L) != 0) {
            closeButton.setOnClickListener(viewModel == null ? null : v -> viewModel.closeScreen());
        }
    }
}
