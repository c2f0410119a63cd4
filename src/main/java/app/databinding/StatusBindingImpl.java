/*
 * Binds a status row of three dot views and two labels to three drawables and two strings. Each
 * setter stores its value, sets one bit and requests a rebind. executeBindings takes and clears
 * the bits and, for each view, applies its value only when that value's bit or the full-pass bit
 * 32 is set. Follow the fields rather than the setter names: for example, setLeftIcon writes
 * centerIcon, and centerIcon is applied to leftDot.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no observed fields and no includes. t() is always false, and hasPendingBindings() checks only this
 * binding's own bits.
 */
public final class StatusBindingImpl extends ImageTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bits 1, 2, 4, 8 and 16 come from the five setters, and 32 marks a full pass. Starts as all
     * bits until invalidateAll() runs.
     */
    private long mDirtyFlags = -1;

    static {
        // There are no includes and no views found only by id, so mapBindings finds all five views
        // by tag in slots 1 to 5, with the root in slot 0.
        includes = null;

        viewsWithIds = null;
    }

    public StatusBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }

    private StatusBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings
    ) {
        super(bindingComponent,
                root,
                (View) bindings[2],
                (TextView) bindings[4],
                (View) bindings[5],
                (TextView) bindings[3],
                (View) bindings[1]);
        this.leftDot.setTag(null);
        this.leftLabel.setTag(null);
        this.rightDot.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightLabel.setTag(null);
        this.centerDot.setTag(null);
        // Must come after the tags above are cleared. invalidateAll() then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object data) {
        // No variable is accepted by id; only the typed setters change values.
        return false;
    }

    @Override
    public final void setLeftIcon(@Nullable Drawable centerIcon) {
        // Stored in centerIcon. Bit 1 is in mask 33, so the next pass sets it as leftDot's
        // background.
        this.centerIcon = centerIcon;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void setTitleText(@Nullable String titleText) {
        // Stored in subtitleText. Bit 4 is in mask 36, which sets rightLabel.
        this.subtitleText = titleText;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(66);
        requestRebind();
    }

    @Override
    public final void setRightIcon(@Nullable Drawable rightIcon) {
        // Stored in leftIcon. Bit 2 is in mask 34, which sets rightDot's background.
        this.leftIcon = rightIcon;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(60);
        requestRebind();
    }

    @Override
    public final void setSubtitleText(@Nullable String subtitleText) {
        // Stored in titleText. Bit 16 is in mask 48, which sets leftLabel.
        this.titleText = subtitleText;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public final void setCenterIcon(@Nullable Drawable centerIcon) {
        // Stored in rightIcon. Bit 8 is in mask 40, which sets centerDot's background.
        this.rightIcon = centerIcon;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(68);
        requestRebind();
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
            // Every mask in executeBindings includes 32, so a full pass reapplies all five values,
            // nulls included.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object sender, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so every view gets one consistent value for this
        // pass.
        Drawable centerIcon = this.centerIcon;
        Drawable leftIcon = this.leftIcon;
        String titleText = this.titleText;
        Drawable rightIcon = this.rightIcon;
        String subtitleText = this.subtitleText;

        if ((dirtyFlags & 33L) != 0) {

            // A null drawable passed to setBackground removes the background.
            this.leftDot.setBackground(centerIcon);
        }
        if ((dirtyFlags & 48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftLabel, titleText);
        }
        if ((dirtyFlags & 34L) != 0) {

            this.rightDot.setBackground(leftIcon);
        }
        if ((dirtyFlags & 36L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightLabel, subtitleText);
        }
        if ((dirtyFlags & 40L) != 0) {

            this.centerDot.setBackground(rightIcon);
        }
    }
}
