/*
 * Draws a single assignment status badge. The status arrives through setState, or through
 * setVariable with the item id; setState stores it, marks bit 1 under the lock, notifies observers
 * and requests a rebind. executeBindings copies and clears the flags and stops if neither bit is
 * set. A null status hides the whole badge. Otherwise it sets the title text and colour, tints the
 * badge and the dot from the status's colour resources, and shows the dot only when the status
 * asks for it.
 */
package app.databinding;

import com.belriria.student.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

import adapters.BindingAdapters;
import app.assignment.status.AssignmentStatus;

/**
 * An assignment badge (item_assignment_tag): the status title in its colour on the status
 * background, with a coloured dot for the statuses that have one.
 */
public final class ItemAssignmentTagBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final View dot;
    @NonNull
    public final TextView titleText;
    @Bindable
    @Nullable
    protected AssignmentStatus state;
    /**
     * Bit 1 is the state, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the dot is found by id, in slot 1; the root and the title are found by their
        // binding tags, in slots 0 and 2.
        sViewsWithIds.put(R.id.dot, 1);
    }

    public ItemAssignmentTagBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root layout, dot and title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemAssignmentTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tagLayout = (LinearLayout) bindings[0];
        this.tagLayout.setTag(null);
        this.dot = (View) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setState(@Nullable AssignmentStatus state) {
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Nullable
    public AssignmentStatus getState() {
        return state;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is declined with false and leaves the binding unchanged.
        if (variableId != BR.item) {
            return false;
        }
        // A value that is not an AssignmentStatus fails this cast with ClassCastException; null is
        // accepted and hides the badge.
        setState((AssignmentStatus) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssignmentStatus state = this.state;
        // Mask 3 covers the state bit and the full-rebind bit. Right after construction the flags
        // are 2, so the first pass runs and, with a null state, hides the badge.
        if ((dirtyFlags & 3L) == 0) {
            return;
        }
        // Without a status the badge shows nothing.
        BindingAdapters.setVisible(this.tagLayout, state != null);
        // The badge is already hidden at this point, and the inner views keep whatever they showed
        // last.
        if (state == null) {
            return;
        }
        this.titleText.setText(state.getTitleStringRes());
        this.titleText.setTextColor(ContextCompat.getColor(this.titleText.getContext(), state.getTitleColorRes()));
        // Tinting keeps the badge's background drawable and recolours it, where setBackgroundColor
        // would replace it.
        this.tagLayout.setBackgroundTintList(ContextCompat.getColorStateList(this.tagLayout.getContext(), state.getBackgroundColorRes()));
        BindingAdapters.setVisible(this.dot, state.isDotVisible());
        // The dot is tinted even while hidden, so it already has the right colour if a later state
        // shows it.
        this.dot.setBackgroundTintList(ContextCompat.getColorStateList(this.dot.getContext(), state.getDotColorRes()));
    }
}
