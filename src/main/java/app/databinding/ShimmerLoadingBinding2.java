/*
 * Switches a card between its loaded content and shimmer placeholders. Two Boolean variables drive
 * it. contentVisible sets bit 0x1 and decides which pair of views is shown. shimmerActive sets bit
 * 0x2 and turns the shimmer layout and the root's active state on or off. invalidateAll sets 0x4,
 * which falls in both masks, so the first pass writes everything, and a null value in either
 * Boolean counts as false.
 */
package app.databinding;

import com.belriria.student.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import adapters.BindingAdapters;
import app.util.ImagePlaceholderLoader;

public final class ShimmerLoadingBinding2 extends PaywallCtaBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The four guidelines are found only by id and placed in slots 6 to 9; the other views
        // come from their binding tags in slots 1 to 5, with the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_bottom, 6);
        sViewsWithIds.put(R.id.guideline_right, 7);
        sViewsWithIds.put(R.id.guideline_top, 8);
        sViewsWithIds.put(R.id.guideline_left, 9);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1;

    public ShimmerLoadingBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ShimmerLoadingBinding2(DataBindingComponent bindingComponent, @NonNull View root, Object[] views) {
        super(root, (View) views[5], (View) views[2], (View) views[4], (View) views[1], (View) views[9], (View) views[7],
                (View) views[8], (View) views[6], bindingComponent, (ShimmerFrameLayout) views[3]);
        // The binding tags are cleared on every view that the expressions write to, including the
        // root and the shimmer layout.
        this.barcodeView.setTag(null);
        this.promoText.setTag(null);
        this.shimmerImage.setTag(null);
        this.shimmerText.setTag(null);
        rootLayout = (ConstraintLayout) views[0];
        rootLayout.setTag(null);
        shimmerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // Returns false for every id, so these variables must be set through setContentVisible and
        // setShimmerActive, not by id.
        return false;
    }

    @Override
    public final void setContentVisible(Boolean contentVisible) {
        this.contentVisible = contentVisible;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public final void setShimmerActive(Boolean shimmerActive) {
        this.shimmerActive = shimmerActive;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean contentVisible = this.contentVisible;
        Boolean shimmerActive = this.shimmerActive;
        int contentVisibility;
        int placeholderVisibility;
        boolean active = false;
        // 0x5 covers a contentVisible change (0x1) and a full invalidate (0x4).
        long flagZ = dirtyFlags & 0x5L;
        if (flagZ != 0) {
            // safeUnbox turns a null Boolean into false, so an unset value hides the content and
            // shows the placeholders.
            boolean checkedZ = ViewDataBinding.safeUnbox(contentVisible);
            if (flagZ != 0) {
                if (checkedZ) {
                    dirtyFlags |= 80L;
                } else {
                    dirtyFlags |= 40L;
                }
            }
            // content views are shown while the placeholders are hidden, and the other way round
            contentVisibility = checkedZ ? 0 : 8;
            placeholderVisibility = checkedZ ? 8 : 0;
        } else {
            // These defaults never reach a view, because the visibility writes below run only
            // under the same 0x5 condition.
            contentVisibility = 0;
            placeholderVisibility = 0;
        }
        // 0x6 covers a shimmerActive change (0x2) and a full invalidate (0x4); when only 0x1 is
        // set, the shimmer state keeps its last value.
        long flagsY = dirtyFlags & 0x6L;
        if (flagsY != 0) {
            active = ViewDataBinding.safeUnbox(shimmerActive);
        }
        // Example: contentVisible true gives 0 (VISIBLE) to the barcode and promo views and 8
        // (GONE) to the shimmer image and text.
        if ((dirtyFlags & 0x5L) != 0) {
            barcodeView.setVisibility(contentVisibility);
            promoText.setVisibility(contentVisibility);
            shimmerImage.setVisibility(placeholderVisibility);
            shimmerText.setVisibility(placeholderVisibility);
        }
        if (flagsY != 0) {
            // The same flag drives the root's active state and the shimmer layout's placeholder,
            // so the two always change together.
            BindingAdapters.setActive(rootLayout, active);
            ImagePlaceholderLoader.setPlaceholder(shimmerLayout, active);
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
            // 0x4 falls in both the 0x5 and the 0x6 masks, so a single pass after invalidation
            // writes both the visibility and the shimmer state.
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int leadField, Object value, int what) {
        // No observable fields are registered, so no field change is handled.
        return false;
    }
}
