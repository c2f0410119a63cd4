/*
 * Binds a circular progress layout whose root is a ConstraintLayout, with the indicator found by
 * view id at slot 1. Dirty state is one long: the constructor and invalidateAll set it nonzero and
 * request a rebind, executeBindings only clears it, and hasPendingBindings reports whether it is
 * still nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import progress.ProgressModel;

public final class CircularProgressBindingImpl extends CircularProgressBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Maps one view id to binding slot 1; mapBindings is given 2 slots, slot 0 being the root.
        sViewsWithIds.put(2131362886, 1);
    }

    public CircularProgressBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private CircularProgressBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1;
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) mapBindings[1];
        ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
        this.rootLayout = constraintLayout;
        // Clears the tag mapBindings used to locate the root, leaving setRootTag to tag the view
        // with this binding.
        constraintLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object o) {
        // Any variable id is accepted: the value is cast, so a non-null value of another type
        // throws ClassCastException, and true is returned without storing it.
        ProgressModel.Progress progress = (ProgressModel.Progress) o;
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
