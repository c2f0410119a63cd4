/*
 * Holds the help label of a chatbot row, found through the id table, and binds nothing itself.
 * setVariable refuses every id and executeBindings is empty, so the label's text is written by
 * whoever holds this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

/**
 * Binds item_chatbot_help_text: the label of a suggested phrase. Its item is set through the row's
 * `item` variable, but the label is filled by app.chatbot.HelpLabelBinder.
 */
public final class ItemChatbotHelpTextBinding extends ViewDataBinding {
    /**
     * Maps R.id.helpLabel to slot 1 of the array that mapBindings fills; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.helpLabel, 1);
    }

    @NonNull
    public final TextView helpLabel;

    public ItemChatbotHelpTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are filled: the root and the help label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemChatbotHelpTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        helpLabel = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so no variable is ever stored or bound.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
