/*
 * Binds one StreakDay2 group onto the root LinearLayout, which is the only view that mapBindings
 * finds. setViewModel sets dirty bit 1 and invalidateAll sets bit 2. executeBindings then passes
 * the group to ContainerBindingAdapters.setStreakDay whenever either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import adapters.ContainerBindingAdapters;
import app.streak.StreakDay2;

/**
 * Binds an ended streak group (a StreakDay2) onto the root LinearLayout through
 * ContainerBindingAdapters.
 */
public final class ItemStreakGroupDeadBinding extends LinearContainerBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags;

    public ItemStreakGroupDeadBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemStreakGroupDeadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0]);
        this.mDirtyFlags = -1L;

        container.setTag(null);

        setRootTag(root);
        // This replaces the -1 with 2, so the first pass calls the adapter even before a group is
        // set, passing null.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is treated as the view model. Any other type fails the cast with
        // ClassCastException.
        setViewModel((StreakDay2) variable);
        return true;
    }

    @Override
    public final void setViewModel(StreakDay2 newViewModel) {
        viewModel = newViewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setter that runs during binding
            // marks a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StreakDay2 viewModel = this.viewModel;
        // Mask 3 covers both bits; after invalidateAll and then setViewModel, the flags are 2|1 =
        // 3.
        if ((dirtyFlags & 3) != 0) {
            ContainerBindingAdapters.setStreakDay(container, viewModel);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // The base declares zero observable fields, so no field change can arrive.
        return false;
    }
}
