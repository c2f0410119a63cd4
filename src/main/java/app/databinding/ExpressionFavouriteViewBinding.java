/*
 * Keeps one image button in step with an expression view model's isFavourite StateFlow and sends
 * taps back to that view model. setViewModel and invalidateAll only mark dirty bits and request a
 * rebind. executeBindings then registers the flow as local field 0, reads its value, and sets the
 * button's selected state and star image. Each later emission of the flow reaches onFieldChange,
 * which marks bit 1 so the next pass redraws. The click listener is attached only on a full rebind
 * and reads the view model when the tap happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.expression.viewmodel.ExpressionViewModel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The favourite button of an expression card (expression_favourite_view): a filled star while the
 * view model's expression is a favourite; a tap toggles it.
 */
public final class ExpressionFavouriteViewBinding extends ButtonBinding implements View.OnClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Bit 1 the favourite flag, 2 the view model, 4 a full rebind.
    private long mDirtyFlags = -1;

    public ExpressionFavouriteViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds a single bound view, so mapBindings returns a one-element array whose
        // slot 0 is the image button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ExpressionFavouriteViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageButton) bindings[0]);
        this.closeButton.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass attaches the click listener and draws the
        // unfilled star even before any view model is set.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ExpressionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 74 is accepted; any other id is left unhandled and reported with false.
        if (variableId == 74) {
            setViewModel((ExpressionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        ExpressionViewModel viewModel = this.viewModel;
        // With no view model, a tap does nothing.
        if (viewModel != null) {
            viewModel.onFavouriteButtonClicked();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of local field 0 is handled, which is the isFavourite flow registered in
        // executeBindings. It marks bit 1 and returns true so the library schedules a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpressionViewModel viewModel = this.viewModel;
        boolean isFavourite = false;
        // Mask 7 covers every bit, so any change re-registers the flow, switching to the new view
        // model's flow or to none, and rereads its value. A null view model, flow or value yields
        // false, which means selected off and star_big_off.
        if ((dirtyFlags & 7L) != 0) {
            StateFlow<Boolean> flow = viewModel != null ? viewModel.isFavourite() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
            isFavourite = flow != null && Boolean.TRUE.equals(flow.getValue());
        }
        if ((dirtyFlags & 4L) != 0) {
            this.closeButton.setOnClickListener(this);
        }
        if ((dirtyFlags & 7L) != 0) {
            this.closeButton.setSelected(isFavourite);
            this.closeButton.setImageResource(isFavourite ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }
}
