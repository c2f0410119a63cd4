/*
 * Concrete binding for a layout whose LinearLayout root holds a title TextView; it pushes a String
 * title into that view. mapBindings collects the tagged views and linearLayout6 into an array, and
 * the constructor hands the text view to the superclass and marks the binding dirty. setTitle and
 * invalidateAll each set a dirty bit. executeBindings reads and clears those bits, then uses them
 * to decide whether to call setText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

@SuppressWarnings("unchecked")
public final class SimpleTextBinding extends ItemSupportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 2 of the bindings array gets linearLayout6, found by id. Indices 0 and 1 are the
        // tagged root and title views, which is why the array size below is 3.
        sViewsWithIds.put(R.id.linearLayout6, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public SimpleTextBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SimpleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings needed these tags only to locate the views, so they are cleared once the
        // references are held.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Reset sets bit 0x2, separate from bit 0x1 set by setTitle; either bit makes executeBindings()
                // rebind the title.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variableId is ignored, so any id is treated as the title; a value that is not a String
        // throws ClassCastException.
        setTitle((java.lang.String) variable);
        return true;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = this.title;

        // After only setTitle the flags are 0x1, and 0x1 & 0x3 is non-zero, so setText runs; with
        // no bits set, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.titleView, Title);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;}
