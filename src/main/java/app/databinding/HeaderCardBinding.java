/*
 * Binds a fixed header card. On the first pass the text view in slot 1 receives a fixed string
 * resource, and the divider, icon and subtitle are only located. No variable is read, so
 * invalidateAll, which sets bit 0x1, is the only thing that makes executeBindings write anything.
 */
package app.databinding;

import com.belriria.student.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import adapters.BindingAdapters;

public final class HeaderCardBinding extends SalesHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These three views have ids only, so mapBindings finds them through this table and places
        // them in slots 2 to 4; the text view in slot 1 is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_divider, 2);
        sViewsWithIds.put(R.id.header_icon, 3);
        sViewsWithIds.put(R.id.header_subtitle, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public HeaderCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HeaderCardBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] views) {
        super(bindingComponent, root, (View) views[2], (TextView) views[1]);
        TextView headerSubtitle = (TextView) views[4];
        ShapeableImageView headerIcon = (ShapeableImageView) views[3];
        content.setTag(null);
        rootLayout = (ConstraintLayout) views[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the single pass that fills in the header text.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // Accepts any variable id without storing it, because executeBindings depends on no
        // variable.
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, so the text is loaded on the first pass and again
        // after each later full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            // The string is resolved through the view's own resources, so it follows that view's
            // configuration.
            BindingAdapters.setText(content, content.getResources().getString(2132017973));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int leadField, Object value, int what) {
        return false;
    }
}
