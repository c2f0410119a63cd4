/*
 * Wires the streak widget intro's two buttons to a StreakWidgetIntroViewModel. The constructor
 * passes the button row and both buttons, from slots 1 to 3, to StreakWidgetIntroBinding and
 * builds one ClickCallback for each, with source ids 1 and 2. executeBindings attaches both
 * callbacks only on a full rebind. onClick then routes each tap by source id to whichever model is
 * set at that moment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.streak.intro2.StreakWidgetIntroViewModel;
import callback.ClickCallback;
import com.belriria.student.custom_view.button.CustomButton;
import databinding.StreakWidgetIntroBinding;

/**
 * fragment_streak_widget_intro: the primary button asks to pin the widget, the secondary one
 * declines (to the sales offer, if any).
 */
public final class FragmentStreakWidgetIntroBinding extends StreakWidgetIntroBinding implements ClickCallback.ClickHandler {

    /**
     * No includes and no id lookups: all four slots are found through binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallbackPrimary;
    private final View.OnClickListener mCallbackSecondary;
    /**
     * All bits are set until invalidateAll in the constructor sets the flags to 2.
     */
    private long mDirtyFlags = -1;

    public FragmentStreakWidgetIntroBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentStreakWidgetIntroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[1], (CustomButton) bindings[2], (CustomButton) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButtonsView.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 come back to onClick and tell the primary tap from the secondary one.
        mCallbackPrimary = new ClickCallback(this, 1);
        mCallbackSecondary = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 2 is the only one executeBindings tests.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable id; the view model is set only through setViewModel.
        return false;
    }

    @Override
    public void setViewModel(@Nullable StreakWidgetIntroViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // executeBindings does not test bit 1, so the pass this requests attaches nothing new;
            // the callbacks already read the field at tap time.
            mDirtyFlags |= 1L;
        }
        requestRebind();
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
        // The listeners read the view model when tapped, so they are set once.
        if ((dirtyFlags & 2L) != 0) {
            primaryButton.setOnClickListener(mCallbackPrimary);
            secondaryButton.setOnClickListener(mCallbackSecondary);
        }
    }

    @Override
    public void onClick(int sourceId) {
        StreakWidgetIntroViewModel viewModel = mViewModel;
        // With no view model set, taps do nothing.
        if (viewModel == null) {
            return;
        }
        // Id 1 goes to the primary handler; any other id, such as 2 from the secondary callback,
        // goes to the secondary one.
        if (sourceId == 1) {
            viewModel.onPrimaryButtonClicked();
        } else {
            viewModel.onSecondaryButtonClicked();
        }
    }
}
