/*
 * Fills an assignment group header from a HeaderItem: title, subtitle, a type badge and a status
 * badge. The item arrives only through setVariable with the item id, which stores it, sets dirty
 * bit 1 under the lock, notifies observers and requests a rebind. executeBindings copies and
 * clears the flags, and if either bit is set it writes all four views. Each badge's status goes to
 * bindTag, which hides the badge for a null status and otherwise sets its text and colours from
 * the status's resources.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.assignment.status.AssignmentStatus;
import app.classroom.assignment.AssignmentItem;
import com.belriria.student.BR;

/**
 * item_assignment_group_header: an assignment's title, subtitle and two badges, each badge worded
 * and coloured by its AssignmentStatus. Dirty bits: 1 item, 2 full invalidation.
 */
public final class ItemAssignmentGroupHeaderBinding extends ViewDataBinding {
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView typeTag;
    @NonNull
    public final TextView statusTag;
    @Nullable
    public AssignmentItem.HeaderItem item;

    public ItemAssignmentGroupHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in tree order: the root layout, then title, subtitle, type badge and status
        // badge, as the constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemAssignmentGroupHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // All bits set until invalidateAll below replaces them with the full-rebind bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.typeTag = (TextView) bindings[3];
        this.typeTag.setTag(null);
        this.statusTag = (TextView) bindings[4];
        this.statusTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.item) {
            // A value of another type fails this cast with ClassCastException; null is accepted
            // and empties the header on the next pass.
            this.item = (AssignmentItem.HeaderItem) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(BR.item);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private static void bindTag(TextView view, @Nullable AssignmentStatus status) {
        // GONE rather than INVISIBLE, so a missing badge takes no room in the row.
        view.setVisibility(status == null ? View.GONE : View.VISIBLE);
        if (status != null) {
            // A deadline or a late submission names its date after the title.
            String date = status instanceof AssignmentStatus.Deadline ? ((AssignmentStatus.Deadline) status).getDatetime()
                    : status instanceof AssignmentStatus.Late ? ((AssignmentStatus.Late) status).getDatetime() : null;
            String title = view.getContext().getString(status.getTitleStringRes());
            // For a title T and a datetime D the badge reads "T: D"; statuses without a date show
            // T alone.
            view.setText(date == null ? title : title + ": " + date);
            view.setTextColor(ContextCompat.getColor(view.getContext(), status.getTitleColorRes()));
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), status.getBackgroundColorRes()));
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 3 covers the item bit and the full-rebind bit, so the first pass after construction
        // runs even before any item is set. With a null header every text becomes null and bindTag
        // hides both badges.
        if ((dirtyFlags & 3) != 0) {
            AssignmentItem.HeaderItem header = this.item;
            TextViewBindingAdapter.setText(this.titleText, header == null ? null : header.getTitle());
            TextViewBindingAdapter.setText(this.subtitleText, header == null ? null : header.getSubTitle());
            bindTag(this.typeTag, header == null ? null : header.getTypeTag());
            bindTag(this.statusTag, header == null ? null : header.getStatusTag());
        }
    }
}
