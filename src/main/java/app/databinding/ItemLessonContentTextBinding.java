/*
 * Shows one lesson paragraph by parsing the bound item's HTML into styled text in a single
 * TextView that is the layout root. Setting the item marks bit 1 and queues a rebind, and
 * invalidateAll marks bit 2. On either bit, executeBindings replaces the text; a null item clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import progress.ProgressModel;

/**
 * A paragraph of lesson content: the item's HTML is shown as styled text. The layout is the text
 * view alone.
 */
public final class ItemLessonContentTextBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView contentText;
    @Bindable
    @Nullable
    protected ProgressModel.TextItem item;
    /**
     * Bit 1 is the item, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ItemLessonContentTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemLessonContentTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root is the text view itself, the only view mapped.
        this.contentText = (TextView) bindings[0];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(@Nullable ProgressModel.TextItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Nullable
    public ProgressModel.TextItem getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is treated as the item; a value of another type throws
        // ClassCastException.
        setItem((ProgressModel.TextItem) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 2 alone is enough for executeBindings to rebind,
            // because it tests both bits.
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
            // Flags are copied and zeroed under the lock, so a change made during binding queues
            // another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProgressModel.TextItem item = this.item;
        if ((dirtyFlags & 3L) != 0) {
            // FROM_HTML_MODE_COMPACT separates block elements such as paragraphs with single line
            // breaks instead of blank lines; a null item sets null, which empties the view.
            this.contentText.setText(item == null ? null : HtmlCompat.fromHtml(item.getText(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }
    }
}
