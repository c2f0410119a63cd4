/*
 * Binds a BotExerciseOption to its label and divider. setOption stores the option, sets dirty bit
 * 1, sends a property-change notice and requests a rebind, and setVariable forwards any id to
 * setOption. executeBindings reads and clears the flags under the lock. On bit 1 or 2, it writes
 * the label and passes the option's divider flag to BindingAdapters.setVisible. A null option
 * writes a null label and false for the divider.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;
import app.chatbot.BotExerciseOption;

/**
 * One option of a chatbot exercise message: its label, and the divider below it when the option
 * asks for one.
 */
public final class ItemExerciseMessageOptionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final View divider;
    /**
     * Change it only through setOption, which marks it dirty; a direct write is not bound until
     * the next invalidateAll.
     */
    @Bindable
    @Nullable
    protected BotExerciseOption option;
    /**
     * Bit 1 is the option, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ItemExerciseMessageOptionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are filled from binding tags: root, label and divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemExerciseMessageOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setOption(@Nullable BotExerciseOption option) {
        this.option = option;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Nullable
    public BotExerciseOption getOption() {
        return option;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id reaches setOption, and a value of another type throws on the cast.
        setOption((BotExerciseOption) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone rebinds both views, so an earlier bit 1 does not need to be kept.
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
        BotExerciseOption option = this.option;
        String label = null;
        // These defaults apply when no option is set: a null label and false for the divider.
        boolean showDivider = false;
        if ((dirtyFlags & 3L) != 0 && option != null) {
            label = option.getLabel();
            showDivider = option.getShowDivider();
        }
        // This check is kept apart from the null test, so a null option still rewrites both views
        // with the defaults.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
            BindingAdapters.setVisible(this.divider, showDivider);
        }
    }
}
