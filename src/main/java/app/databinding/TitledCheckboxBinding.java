/*
 * Binds a check box and a title text inside a linear layout to three nullable values held by the
 * binding itself. Each typed setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose bit, or the full-rebind bit, is set. The constructor maps the three views, clears
 * their binding tags and calls invalidateAll, so the first pass writes every view even if no
 * setter has run.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * A check box with a title beside it. Dirty bits: 0x1 checked, 0x2 title, 0x4 title visibility,
 * 0x8 full rebind.
 */
public final class TitledCheckboxBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final TextView titleView;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private Boolean checked;
    @Nullable
    private String title;
    @Nullable
    private Boolean titleVisibility;
    /**
     * Starting at -1 sets every bit, so any view counts as dirty until the constructor's
     * invalidateAll narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = -1;

    public TitledCheckboxBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 asks mapBindings for three views, which come back at index 0 (root layout), 1
        // (check box) and 2 (title).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private TitledCheckboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so onFieldChange is never called for a field of this
        // binding.
        super(bindingComponent, root, 0);
        this.checkbox = (CheckBox) bindings[1];
        this.checkbox.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Several set calls before the next frame merge their bits into one executeBindings pass.
     */
    public void setChecked(@Nullable Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public void setTitleVisibility(@Nullable Boolean titleVisibility) {
        this.titleVisibility = titleVisibility;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Values can only arrive through the typed setters; no variable id is accepted here.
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
            // Copying and clearing under the lock means a setter that runs during binding marks a
            // fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns a null checked value into false, so a check box with no value set is
            // shown unchecked; 0x9 means the checked bit or a full rebind.
            checkbox.setChecked(safeUnbox(checked));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(titleView, title);
        }
        // The title shows unless hidden on purpose; only the terms sheet's "accept all" sets it.
        if ((dirtyFlags & 0xcL) != 0) {
            // Traced: null gives VISIBLE, true gives VISIBLE, false gives GONE.
            titleView.setVisibility(titleVisibility == null || titleVisibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the 0x8 bit is set, and every block in executeBindings tests it, so the next
            // pass writes all three views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
