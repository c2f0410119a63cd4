/*
 * Binds one ConversationGuideItem to guideText. setItem, which setVariable also calls for any id,
 * stores the item, sets dirty bit 1, fires a property change and schedules a rebind.
 * executeBindings then takes the flags under the lock and clears them. When bit 1 or 2 is set, it
 * writes the item's id to the text view, or null when there is no item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideItem;

/**
 * One tip of the conversation guide: the item's id is the string resource of its text.
 */
public final class ItemConversationGuideBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView guideText;
    /**
     * Read it through getItem and set it only through setItem, so that the dirty bit and the
     * rebind follow.
     */
    @Bindable
    @Nullable
    protected ConversationGuideItem item;
    /**
     * Bit 1 is the item, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ItemConversationGuideBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are filled, root and text, both from binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemConversationGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.guideText = (TextView) bindings[1];
        this.guideText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(@Nullable ConversationGuideItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Nullable
    public ConversationGuideItem getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is taken as the item, and a value of another type throws on the cast.
        setItem((ConversationGuideItem) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 2, which alone triggers a full write of the text.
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
        ConversationGuideItem item = this.item;
        // Masking with 3 accepts either bit: flags of 1 after setItem or 2 after invalidateAll
        // both pass, while 0 skips the write.
        if ((dirtyFlags & 3L) != 0) {
            // No item, no text.
            if (item == null) {
                this.guideText.setText(null);
            } else {
                // When setText gets an int id, it looks the text up as a string resource, so the
                // id must name one.
                this.guideText.setText(item.getId());
            }
        }
    }
}
