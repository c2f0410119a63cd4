/*
 * Binds one user message row of the chatbot list. setItem, or setVariable, stores a
 * UserMessageItem, sets dirty bit 1 and schedules a rebind; executeBindings then copies the item's
 * text into messageText. The bubble, content and feedback views are only captured and handed to
 * UserMessageBinding, and nothing here writes to them. The dirty flags are read and cleared under
 * the object's lock, so a change that arrives during a rebind sets its bit again and is not lost.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belriria.student.R;

import app.chatbot.UserMessageItem;

/**
 * Binds the user's message text; the feedback views are found by id and filled by the list binder.
 */
public final class ItemChatbotUserMessageBinding extends UserMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Bit 1 is the item, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots 2 to 6 are filled by view id. Slot 0 is the root, and slot 1 comes from a binding
        // tag, not from this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageBubble, 2);
        sViewsWithIds.put(R.id.messageContent, 3);
        sViewsWithIds.put(R.id.messageFeedbackIcon, 4);
        sViewsWithIds.put(R.id.messageFeedbackIndicator, 5);
        sViewsWithIds.put(R.id.messageFeedbackLabel, 6);
    }

    public ItemChatbotUserMessageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemChatbotUserMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the six captured views to UserMessageBinding in its parameter order; the casts
        // throw if a view's type in the layout changes.
        super(bindingComponent, root, (View) bindings[2], (ConstraintLayout) bindings[3], (ImageView) bindings[4],
                (View) bindings[5], (TextView) bindings[6], (TextView) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the text view's binding tag once the view has been captured.
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable UserMessageItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is taken as the item, and a value of another type throws ClassCastException on
        // the cast.
        setItem((UserMessageItem) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 2 instead of OR-ing it in. This is enough because bit 2
            // alone makes executeBindings rewrite the text.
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
        UserMessageItem item = this.item;
        String text = null;
        // Either bit qualifies: flags are 1 after setItem and 2 after invalidateAll, and both give
        // a non-zero result when masked with 3. A null item leaves text null, which clears the
        // view.
        if ((dirtyFlags & 3L) != 0 && item != null) {
            text = item.getText();
        }
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, text);
        }
    }
}
