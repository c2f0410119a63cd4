/*
 * Renders a lesson table into a LinearLayout by building one TextView per row on each rebind.
 * setItem or setVariable stores the item, marks bit 1 and requests a rebind; invalidateAll marks
 * bit 2 instead. executeBindings takes and clears the flags under the lock. When either bit is
 * set, it empties the container and refills it from the item's table, so the lines shown follow
 * the item last bound.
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

import java.util.List;

import progress.ProgressModel;

/**
 * A table of lesson content (a vocabulary list): one line per row, its cells side by side. The
 * layout is the rows' container alone.
 */
public final class ItemLessonContentTableBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout rows;
    @Bindable
    @Nullable
    protected ProgressModel.ListenerCallbacks item;
    /**
     * Bit 1 is the item, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ItemLessonContentTableBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemLessonContentTableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rows = (LinearLayout) bindings[0];
        this.rows.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(@Nullable ProgressModel.ListenerCallbacks item) {
        this.item = item;
        synchronized (this) {
            // ORs rather than assigns, so a pending full rebind (bit 2) is kept.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Nullable
    public ProgressModel.ListenerCallbacks getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Takes any variable id and casts the value, so a non-null value of another type throws
        // ClassCastException.
        setItem((ProgressModel.ListenerCallbacks) variable);
        return true;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and zeroes the flags in one locked step, so a setItem that lands during
            // binding sets fresh bits and queues another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProgressModel.ListenerCallbacks item = this.item;
        if ((dirtyFlags & 3L) != 0) {
            // Clearing first keeps a rebind from stacking a second copy of every line; with a null
            // item the container is left empty.
            this.rows.removeAllViews();
            if (item != null) {
                for (List<String> row : item.getTable()) {
                    TextView line = new TextView(this.rows.getContext());
                    // A row of "Haus" and "house" becomes "Haus  —  house"; an empty row gives an
                    // empty line.
                    line.setText(String.join("  —  ", row));
                    this.rows.addView(line);
                }
            }
        }
    }
}
