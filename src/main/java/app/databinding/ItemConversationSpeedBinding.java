/*
 * Shows one ConversationSpeedItem. setVariable stores it for any id, sets dirty bit 1 and requests
 * a rebind, without sending a property-change notice. executeBindings reads and clears the flags
 * under the lock. It then writes the title from its string resource, the checked state from
 * isSelected and the play icon's visibility from getHasPlayButton. When no bit is set or the item
 * is null, it returns early and the views keep what they last showed.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.learning.ui.ConversationSpeedItem;

/**
 * A row of the conversation speed screen (item_conversation_speed): the speed's title, whether it
 * is the chosen one, and the play mark of the speeds that have a preview.
 */
public final class ItemConversationSpeedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /** The whole row; a tap on it chooses the speed. */
    @NonNull
    public final View itemLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final CompoundButton checkView;
    @NonNull
    public final ImageView playView;

    @Nullable
    private ConversationSpeedItem item;

    /**
     * Stays -1 until the constructor's invalidateAll sets it to 2; bit 1 marks a new item.
     */
    private long mDirtyFlags = -1;

    public ItemConversationSpeedBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are filled from binding tags: root, title, check and play.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemConversationSpeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemLayout = (View) bindings[0];
        this.itemLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.checkView = (CompoundButton) bindings[2];
        this.checkView.setTag(null);
        this.playView = (ImageView) bindings[3];
        this.playView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public ConversationSpeedItem getItem() {
        return item;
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

    /** Every variable id is the row's speed. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A value of another type throws ClassCastException here.
        this.item = (ConversationSpeedItem) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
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
        ConversationSpeedItem item = this.item;
        // Either bit leads to a full write. For example, flags of 2 with a null item still return
        // without touching the views.
        if ((dirtyFlags & 3L) == 0 || item == null) {
            return;
        }
        // The title is looked up as a string resource, so getTitleStringRes must name one.
        titleView.setText(item.getTitleStringRes());
        checkView.setChecked(item.isSelected());
        // Uses GONE rather than INVISIBLE, so rows without a preview do not keep the icon's space.
        playView.setVisibility(item.getHasPlayButton() ? View.VISIBLE : View.GONE);
    }
}
