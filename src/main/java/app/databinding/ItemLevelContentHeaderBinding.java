/*
 * Binds a topic header row from a HeaderItem: icon, title, optional subtitle and optional stars
 * line, with a shimmer shown while the item reports loading. setVariable stores the item under any
 * id, marks bit 1 and queues a rebind; invalidateAll marks bit 2. executeBindings takes and clears
 * the flags. It returns early when neither bit is set or no item is bound, leaving the views as
 * last set; otherwise it sets every child from the item in one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.lesson3.ListItem;

/**
 * A topic header of the Learn list (item_level_content_header): the topic's icon, title and
 * subtitle and the stars earned in it out of its maximum; a shimmer while the level loads.
 * Dirty bits are 1 for the item and 2 for a full rebind.
 */
public final class ItemLevelContentHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView stars;
    @NonNull
    public final ShimmerFrameLayout shimmer;
    private ListItem.HeaderItem item;
    private long mDirtyFlags = -1;

    public ItemLevelContentHeaderBinding(DataBindingComponent component, @NonNull View root) {
        // Maps seven views: the root at index 0 and the six named children at 1 to 6, matching the
        // casts below.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemLevelContentHeaderBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        this.content = (LinearLayout) views[1];
        this.icon = (ImageView) views[2];
        this.title = (TextView) views[3];
        this.subtitle = (TextView) views[4];
        this.stars = (TextView) views[5];
        this.shimmer = (ShimmerFrameLayout) views[6];
        ((View) views[0]).setTag(null);
        for (int i = 1; i < 7; i++) {
            ((View) views[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any id is taken as the header item; a value of another type throws ClassCastException.
        this.item = (ListItem.HeaderItem) value;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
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
        ListItem.HeaderItem header = this.item;
        if ((dirtyFlags & 3) == 0 || header == null) {
            return;
        }
        boolean loading = header.isLoading();
        // INVISIBLE keeps the content's space in the layout during loading, while the shimmer is
        // removed from layout with GONE afterwards.
        content.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        shimmer.setVisibility(loading ? View.VISIBLE : View.GONE);
        icon.setImageResource(header.getLevelContentHeaderIcon().getResId());
        title.setText(header.getTitle());
        String subTitle = header.getSubTitle();
        subtitle.setText(subTitle);
        // A null or empty subtitle hides its view, so the title stands alone.
        subtitle.setVisibility(subTitle == null || subTitle.isEmpty() ? View.GONE : View.VISIBLE);
        Integer current = header.getCurrentStars();
        Integer max = header.getMaxStars();
        if (current != null && max != null) {
            // With 3 current and 9 max stars, both numbers are formatted into the
            // learn_header_stars string, whose wording comes from resources.
            stars.setText(stars.getResources().getString(R.string.learn_header_stars, current, max));
        }
        // If either count is null, the stars view is hidden and its earlier text is left in place.
        stars.setVisibility(current != null && max != null ? View.VISIBLE : View.GONE);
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
