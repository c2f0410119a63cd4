/*
 * Binds an expression card: the view model exposes the expression as a StateFlow, and each pass
 * copies its text, translation and status into three views, then runs the two included bindings.
 * Setters and field callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits under the lock and re-reads the flow when the view model, the flow or
 * a full invalidation is marked. The flow's registration is refreshed on that same pass, so a new
 * view model switches which flow is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriria.student.model.learning.expression.Expression;

import adapters.BindingAdapters;
import app.expression.viewmodel.ExpressionViewModel;
import app.expression.item.ExpressionItemPresenter;

public final class ExpressionLearningBinding extends ExpressionLearningBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    // Dirty bits: 1 favouriteView, 2 expression flow, 4 audioPlayerView, 8 view model, 16 invalidate all
    private long mDirtyFlags;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The root at index 0 includes expression_favourite_view at index 5, and the view at index
        // 4 includes audio_player_view at index 6. The seven slots are the root, four tagged views
        // and the two included bindings.
        sIncludes.setIncludes(0, new String[]{"expression_favourite_view"}, new int[]{5}, new int[]{2131558479});
        sIncludes.setIncludes(4, new String[]{"audio_player_view"}, new int[]{6}, new int[]{2131558444});
        sViewsWithIds = null;
    }

    public ExpressionLearningBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ExpressionLearningBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[4], (AudioPlayerViewBinding) bindings[6], (TextView) bindings[2], (ButtonBinding) bindings[5], (View) bindings[1], (TextView) bindings[3]);
        // invalidateAll() at the end of this constructor replaces this with 16, so the first pass sees only
        // the invalidate-all bit.
        this.mDirtyFlags = -1L;
        container.setTag(null);
        setContainedBinding(favouriteView);
        expressionView.setTag(null);
        setContainedBinding(audioPlayerView);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        statusView.setTag(null);
        translatedView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so setting a variable by id does nothing; callers use
        // setExpressionViewModel.
        return false;
    }

    @Override
    public final void setExpressionViewModel(ExpressionItemPresenter expressionViewModel) {
        this.expressionViewModel = expressionViewModel;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    public final boolean onChangeFavouriteState(int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeExpressionLiveData(int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpressionViewModel viewModel = expressionViewModel;
        String expressionText = null;
        String str = null;
        kotlinx.coroutines.flow.StateFlow<Expression> stateFlow = null;
        String expressionStatus = null;
        // Mask 26 is bits 2, 8 and 16: the flow emitted, a view model was set, or all was
        // invalidated. For example, an emission reaches onFieldChange(1, flow, 0), which sets bit
        // 2; 2 & 26 is non-zero, so the three texts are re-read.
        if ((dirtyFlags & 26) != 0) {
            if (viewModel != null) {
                stateFlow = viewModel.getExpression();
            }
            // Puts the flow in observed field 1, replacing any earlier one. A null view model
            // passes null, which ends the observation; collection follows the owner given to
            // setLifecycleOwner.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, stateFlow);
            if (stateFlow != null) {
                Expression expression = stateFlow.getValue();
                // A null view model, flow value or expression leaves all three strings null, and
                // the views are given null text.
                if (expression != null) {
                    expressionStatus = expression.getStatus();
                    str = expression.getTranslation();
                    expressionText = expression.getValue();
                }
            }
        }
        if ((dirtyFlags & 26) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(expressionView, expressionText);
            BindingAdapters.setExpressionStatus(statusView, expressionStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(translatedView, str);
        }
        // The included bindings run their own passes even when no bit here is set, so their
        // pending changes are applied too.
        executeBindingsOn(audioPlayerView);
        executeBindingsOn(favouriteView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending for this binding.
        if (audioPlayerView.hasPendingBindings()) {
            return true;
        }
        return favouriteView.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16;
        }
        audioPlayerView.invalidateAll();
        favouriteView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Field ids map to bits: 0 to 1, 1 (the expression flow) to 2, and 2 to 4. Only property
        // id 0 marks a bit; any other field or property returns false.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    ButtonBinding buttonBinding = (ButtonBinding) obj;
                    if (i2 == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 4;
                            return true;
                        }
                    }
                }
                return false;
            }
            kotlinx.coroutines.flow.StateFlow stateFlow = (kotlinx.coroutines.flow.StateFlow) obj;
            return onChangeExpressionLiveData(i2);
        }
        AudioPlayerViewBinding audioPlayerView = (AudioPlayerViewBinding) obj;
        return onChangeFavouriteState(i2);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Children get the same owner, so their observations follow this view's lifecycle.
        audioPlayerView.setLifecycleOwner(owner);
        favouriteView.setLifecycleOwner(owner);
    }
}
