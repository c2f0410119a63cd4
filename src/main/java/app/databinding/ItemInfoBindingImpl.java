/*
 * Fills a row of two labels and three other views from two Items, two strings and a Drawable. Each
 * setter stores its value, sets its own dirty bit, notifies a property id and requests a rebind;
 * executeBindings then takes and clears the bits under the lock and updates only the views whose
 * bit, or the invalidateAll bit 32, is set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapters;
import app.analytics.Item;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ItemInfoBindingImpl extends TitleIconBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings locates all 6 slots from the layout's binding tags; slot 0 is
     * the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemInfoBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ItemInfoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (View) bindings[3], (TextView) bindings[5], (View) bindings[1], (TextView) bindings[4], (View) bindings[2]);
        // Starts fully dirty; invalidateAll below replaces this with 32, which every mask in
        // executeBindings contains.
        this.mDirtyFlags = -1;
        this.topDivider.setTag((Object) null);
        this.labelOne.setTag((Object) null);
        this.middleDivider.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag((Object) null);
        this.labelTwo.setTag((Object) null);
        this.bottomDivider.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object o) {
        return false;
    }

    @Override
    public final void setPrimaryItem(Item item) {
        // Stores into secondaryItem under bit 1; executeBindings binds topDivider from
        // secondaryItem when mask 33 (bits 1 and 32) matches.
        this.secondaryItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void setPrimaryLabel(String str) {
        // Stores into secondaryLabel under bit 8; mask 40 (8 plus 32) sends it to labelOne.
        this.secondaryLabel = str;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public final void setSecondaryLabel(String str) {
        // Stores into primaryLabel under bit 4; mask 36 sends it to labelTwo.
        this.primaryLabel = str;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(66);
        requestRebind();
    }

    @Override
    public final void setSecondaryItem(Item item) {
        // Stores into primaryItem under bit 2; mask 34 binds bottomDivider from it.
        this.primaryItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }

    @Override
    public final void setIcon(Drawable drawable) {
        // Bit 16, read through mask 48, makes the drawable the background of middleDivider.
        this.icon = drawable;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(69);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // Reading and clearing together under the lock means a setter that runs during the
            // view updates sets a fresh bit and gets its own rebind instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Item item = this.secondaryItem;
        Item item2 = this.primaryItem;
        String str = this.primaryLabel;
        String str2 = this.secondaryLabel;
        Drawable drawable = this.icon;
        long j2 = j & 34;
        long j3 = j & 36;
        long j4 = j & 40;
        long j5 = j & 48;
        // Example: after setIcon alone, j is 16, so only the 48 mask matches and just
        // middleDivider changes; after invalidateAll, j is 32 and all five views update.
        if ((j & 33) != 0) {
            TextBindingAdapters.bindItem(this.topDivider, item);
        }
        if (j4 != 0) {
            TextViewBindingAdapter.setText(this.labelOne, str2);
        }
        if (j5 != 0) {
            this.middleDivider.setBackground(drawable);
        }
        if (j3 != 0) {
            TextViewBindingAdapter.setText(this.labelTwo, str);
        }
        if (j2 != 0) {
            TextBindingAdapters.bindItem(this.bottomDivider, item2);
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
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
