/*
 * Shows the title of a ListItem.ConversationGroupItem in titleView. setVariable accepts only
 * BR.item: it stores the value in the public item field, sets dirty bit 1 and schedules a rebind.
 * executeBindings then writes the title whenever bit 1 or bit 2 is set. Writing the public item
 * field directly sets no bit, so the view changes only on the next invalidateAll or setVariable.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.lesson3.ListItem;
import com.belriria.student.BR;

/** item_conversation_group: a conversation group's title above its conversations. Dirty bits: 1 item, 2 full invalidation. */
public final class ItemConversationGroupBinding extends ViewDataBinding {
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @Nullable
    public ListItem.ConversationGroupItem item;

    public ItemConversationGroupBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are filled, root and title, and both come from binding tags because no id
        // table is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemConversationGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough for executeBindings to rewrite the title.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.item) {
            this.item = (ListItem.ConversationGroupItem) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(BR.item);
            requestRebind();
            return true;
        }
        // Other ids return false, so the caller knows the value was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing the flags under the lock means a bit set during the rebind is
            // kept for the next pass.
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 3) != 0) {
            // A null item clears the title instead of leaving the previous item's title in place.
            TextViewBindingAdapter.setText(this.titleView, this.item == null ? null : this.item.getTitle());
        }
    }
}
