/*
 * Binds a PaywallReview to two TextViews. setVariable stores the review and marks it dirty, then
 * executeBindings reads its review-text and reviewer-name resource ids into reviewTextView and
 * reviewerView. Dirty state lives in the mDirtyFlags bit set, which is only touched inside
 * synchronized blocks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import paywall.PaywallReview;

public final class CounterTextBinding extends CounterBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps one view id to slot 3 of the objs array that mapBindings builds.
        sparseIntArray.put(2131362925, 3);
    }

    public CounterTextBinding(DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private CounterTextBinding(DataBindingComponent component, View root, Object[] objs) {
        super(component, root, (TextView) objs[2], (TextView) objs[1]);
        // The -1 start value is replaced at once by invalidateAll, which leaves only bit 2 set.
        this.mDirtyFlags = -1;
        ImageView imgView = (ImageView) objs[3];
        this.mboundView0 = (ConstraintLayout) objs[0];
        this.mboundView0.setTag(null);
        this.reviewTextView.setTag(null);
        this.reviewerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // variableId is not checked: any call stores the value as the review, sets bit 1 and
        // requests a rebind.
        this.review = (PaywallReview) value;
        synchronized (this) {
            this.mDirtyFlags = (this.mDirtyFlags | 1);
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are read and cleared in one locked step, so a change arriving during binding
            // is kept for the next pass.
            this.mDirtyFlags = 0;
        }
        int reviewText = 0;
        int reviewer = 0;
        PaywallReview model = this.review;
        // Mask 3 covers bit 1 from setVariable and bit 2 from invalidateAll, and either one makes
        // both text views reload.
        if ((dirtyFlags & 3) != 0 && model != null) {
            reviewText = model.getReviewTextRes();
            reviewer = model.getReviewerNameRes();
        }
        if ((dirtyFlags & 3) != 0) {
            this.reviewTextView.setText(reviewText);
            this.reviewerView.setText(reviewer);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
