/*
 * Shows or hides the title of a flash-card pager layout from the view model's instruction-visible
 * StateFlow. setFlashCard and invalidateAll mark dirty bits. executeBindings then subscribes local
 * field 0 to the current view model's flow and reads its value, and onFieldChange marks the
 * binding dirty again when that flow emits, so the title follows later values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.viewpager2.widget.ViewPager2;

import com.belriria.student.custom_view.button.CustomButton;
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardViewModel;

import kotlinx.coroutines.flow.StateFlow;
import adapters.BindingAdapters;

public final class FlashCardBinding extends FlashCardPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // View ids map to slots 2, 3 and 4, which the constructor casts to the pager, a
        // FrameLayout and the action button.
        sparseIntArray.put(2131362826, 2);
        sparseIntArray.put(2131362103, 3);
        sparseIntArray.put(2131362766, 4);
    }

    public FlashCardBinding(DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private FlashCardBinding(DataBindingComponent component, View root, Object[] objs) {
        super(component, root, (TextView) objs[1], (CustomButton) objs[4], (ViewPager2) objs[2]);
        // The -1 is replaced right below by invalidateAll, which sets the flags to 4.
        this.mDirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) objs[3];
        this.title.setTag(null);
        this.mboundView0 = (ConstraintLayout) objs[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable is taken through the generic path; the view model arrives only through
        // setFlashCard.
        return false;
    }

    @Override
    public void setFlashCard(FlashCardViewModel viewModel) {
        this.flashCard = viewModel;
        synchronized (this) {
            // Bit 2 marks a new view model, so executeBindings re-reads the flow and subscribes to
            // it again.
            this.mDirtyFlags = (this.mDirtyFlags | 2);
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        StateFlow progress;
        // Local field 0 is the flow registered in executeBindings, and fieldId 0 is a new value;
        // this sets bit 1 and returns true so a rebind follows.
        if (localFieldId == 0) {
            progress = (StateFlow) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags = (this.mDirtyFlags | 1);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FlashCardViewModel model = this.flashCard;
        boolean titleVisible = false;
        // Mask 7 is bits 1, 2 and 4, so a flow emission, a new view model or a full invalidation
        // each re-runs this block.
        if ((dirtyFlags & 7) != 0) {
            StateFlow<Boolean> titleVisibleFlow = model != null ? model.isInstructionVisible() : null;
            // With a null view model the flow is null, which clears the earlier subscription
            // instead of leaving an old flow attached.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, titleVisibleFlow);
            Boolean state = null;
            if (titleVisibleFlow != null) {
                state = titleVisibleFlow.getValue();
            }
            // safeUnbox turns a null state into false, so a missing view model or value passes
            // false to setVisible.
            titleVisible = ViewDataBinding.safeUnbox(state);
        }
        if ((dirtyFlags & 7) != 0) {
            BindingAdapters.setVisible(this.title, titleVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
