/*
 * Paints the streak day mask root from the mColor, mIcon and mWeek values held by the
 * DayMaskBinding base. setVariable accepts any id and stores nothing. Each executeBindings clears
 * the flags and, when an icon is set, applies the colour as background, the icon as foreground and
 * a horizontal mirror for the previous week.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The streak day mask: one root view; colour, icon and side as the streak intro sets them.
 */
public final class ItemStreakDayMaskBinding extends DayMaskBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1;

    public ItemStreakDayMaskBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemStreakDayMaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // The root itself is the FrameLayout that gets painted.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, so every pass repaints from the base's current
        // values whether or not anything changed.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Without an icon nothing is written, and the view keeps its previous colour, foreground
        // and mirroring.
        if (mIcon != null) {
            rootLayout.setBackgroundColor(mColor);
            // The icon is drawn as foreground, over the background colour.
            rootLayout.setForeground(mIcon);
            // The mask over the earlier week faces the other way.
            rootLayout.setScaleX(mWeek == app.streak.WeekPosition.PREVIOUS_WEEK ? -1f : 1f);
        }
    }
}
