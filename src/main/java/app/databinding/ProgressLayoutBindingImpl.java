/*
 * Binds an answer letter tile: a FrameLayout root and a status TextView styled from an AnswerItem.
 * setVariable stores the item and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings
 * takes and clears the bits under the lock and reads the item's LetterState and the text of its
 * PotentialAnswer. It then applies the background to the frame, and the text and text color to the
 * TextView, through the shared BindingAdapters. No observable fields are tracked, so edits inside
 * the item appear only after another setVariable or invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;


public final class ProgressLayoutBindingImpl extends ProgressLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;

    public ProgressLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root FrameLayout, 1 the status TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProgressLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            );
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every variable id is treated as the status item; a value of another type fails the cast.
        this.mStatus = (app.exercise.AnswerItem) variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setVariable arriving during the pass
            // leaves its bit set for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.exercise.AnswerItem status = mStatus;
        app.exercise.LetterState statusState = null;
        java.lang.String statusAnswerText = null;
        answer.PotentialAnswer statusAnswer = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item or a null answer leaves state and text null, and both are still
                // handed to the adapters below.
                if (status != null) {
                    // read status.getState()
                    statusState = status.getState();
                    // read status.getAnswer()
                    statusAnswer = status.getAnswer();
                }


                if (statusAnswer != null) {
                    // read status.answer.getText()
                    statusAnswerText = statusAnswer.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            adapters.BindingAdapters.setLetterBackground(this.rootFrameLayout, statusState);
            TextViewBindingAdapter.setText(this.statusText, statusAnswerText);
            adapters.BindingAdapters.setLetterTextColor(this.statusText, statusState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): null
    flag mapping end*/
}
