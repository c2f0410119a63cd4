/*
 * Feeds a card model and a favourite flag from the view model into an included card layout. A new
 * view model, or a change in either flow, sets its dirty bit and requests a rebind.
 * executeBindings re-registers only the flows whose bits are set, passes the card model to the
 * include, runs the include's bindings and then sets the include's favourite button from the flag.
 * Lifecycle owner, invalidation and the pending check are forwarded to the include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.flashcard.FlashCardModel;
import app.flashcard.FlashCardViewModel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * fragment_flash_card: the flash_card include drawn from the view model's card model, its
 * favourite mark from the view model's favourite flag. Dirty bits: 0x1 viewModel.flashCardModel,
 * 0x2 viewModel.isFavourite, 0x4 viewModel, 0x8 full rebind.
 */
public final class FragmentFlashCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Two slots: the root frame at slot 0 and the flash_card include at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"flash_card"}, new int[]{1}, new int[]{2131558481});
    }

    @NonNull
    public final FlashCardBinding3 card;
    @Nullable
    public FlashCardViewModel viewModel;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    public FragmentFlashCardBinding(DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentFlashCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Two local fields: 0 for the card model flow, 1 for the favourite flow.
        super(component, root, 2);
        this.card = (FlashCardBinding3) bindings[1];
        setContainedBinding(this.card);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable FlashCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces the change under the same id that setVariable routes to setViewModel.
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 74) {
            setViewModel((FlashCardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only value changes (fieldId 0) of fields 0 or 1 count; field 0 sets bit 0x1, field 1
        // sets bit 0x2.
        if (fieldId != 0 || (localFieldId != 0 && localFieldId != 1)) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FlashCardViewModel viewModel = this.viewModel;
        // 0xd is 0x1|0x4|0x8: a new card model, a new view model or a full rebind. A favourite
        // change alone (0x2) does not re-bind the card.
        if ((dirtyFlags & 0xdL) != 0) {
            StateFlow<FlashCardModel> model = viewModel != null ? viewModel.getFlashCardModel() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, model);
            card.setFlashCard(model != null ? model.getValue() : null);
        }
        // Read outside any mask because the favourite button is set on every pass below.
        StateFlow<Boolean> favourite = viewModel != null ? viewModel.isFavourite() : null;
        // 0xe is 0x2|0x4|0x8, so a change in the card model alone leaves the favourite
        // registration as it is.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, favourite);
        }
        // Runs the card's own bindings first; the selection set next reads a null flow or a null
        // value as false.
        executeBindingsOn(card);
        // After the card's own pass, so the flag wins over the model's first favourite state.
        card.favouriteButton.setSelected(favourite != null && ViewDataBinding.safeUnbox(favourite.getValue()));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return card.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than adding to them: 0x8 alone is enough, because both
            // masks above include it.
            mDirtyFlags = 0x8L;
        }
        card.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        card.setLifecycleOwner(lifecycleOwner);
    }
}
