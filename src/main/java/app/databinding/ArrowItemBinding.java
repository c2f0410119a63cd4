/*
 * Binds one ActionItem to a row made of an ImageView and a title TextView. setVariable stores the
 * item and raises bit 0x1. The framework later calls executeBindings, which reads the item's type
 * and title resource and writes them to the views. invalidateAll forces the same pass. Every read
 * and write of the dirty bits goes through synchronized(this), so a setter on one thread and a
 * rebind on another cannot drop each other's bits.
 */
package app.databinding;

import com.belriria.student.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.classroom.menu.ActionItem;
import ui.classroom.menu.ActionType;
import adapters.BindingAdapters;

public final class ArrowItemBinding extends ArrowItemBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1;

    public ArrowItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the views' binding tags: slot 0 holds the root
        // layout, slot 1 the title and slot 2 the image, and no include or id table is needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ArrowItemBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] views) {
        super(bindingComponent, root, (ImageView) views[2], (TextView) views[1]);
        // The layout tags only serve mapBindings, so they are cleared once the views are found.
        content.setTag(null);
        rootLayout = (ConstraintLayout) views[0];
        rootLayout.setTag(null);
        titleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass, so a new row shows its item, or the null defaults, without any
        // setter being called.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // For the item variable, throws ClassCastException for anything but an ActionItem; bit
        // 0x1 marks the item as changed.
        if (BR.item != variableId) {
            return false;
        }
        ActionItem actionItem = (ActionItem) obj;
        item = actionItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        ActionItem actionItem;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        actionItem = item;
        int titleRes = 0;
        int textColor = 0;
        boolean isArrow = false;
        // Bit 0x1 (item set) and bit 0x2 (full invalidate) both require the item's values to be
        // recomputed.
        long flags2 = dirtyFlags & 0x3L;
        if (flags2 != 0) {
            ActionType actionType = null;
            // With a null item the title resource stays 0 and the type stays null, so the row is
            // treated as not an arrow.
            if (actionItem != null) {
                actionType = actionItem.getActionType();
                titleRes = actionItem.getTitleStringRes();
            }
            isArrow = actionType == ActionType.ARROW;

            if (flags2 != 0) {
                if (isArrow) {
                    dirtyFlags |= 0x8;
                } else {
                    dirtyFlags |= 0x4;
                }
            }
            // Picks one of two color resources through the title view's context, depending on
            // whether the item is an arrow.
            textColor = ViewDataBinding.getColorFromResource(titleText, isArrow ? 2131099865 : 2131099823);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The content's active state and the title's text and color all depend on the same
            // item, so they are written together under one mask.
            BindingAdapters.setActive(content, isArrow);
            titleText.setText(titleRes);
            titleText.setTextColor(textColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The binding is pending while any bit set since the last executeBindings remains.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x2 alone falls in the 0x3 mask, so the next pass reloads
            // everything.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int leadField, Object value, int what) {
        // No observable fields are registered, so no field change is handled.
        return false;
    }
}
