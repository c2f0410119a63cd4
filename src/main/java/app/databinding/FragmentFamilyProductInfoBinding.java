/*
 * Shows the name and description of the product that the view model attaches, and wires the footer
 * include's button to the model's close call. Setting a view model, or a new value in the product
 * flow, sets a dirty bit and requests a rebind. executeBindings reads and clears the bits under
 * the lock, re-registers the flow in local field 1, writes both texts and passes click, enabled,
 * loading, style and label to the footer before running the footer's bindings. Lifecycle owner,
 * invalidation and the pending check are forwarded to the footer.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import billing.familyinfo.FamilyProductInfoViewModel;
import button.ButtonStyle;
import com.belriria.student.R;
import com.belriria.student.model.billing.Product;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The fragment_family_product_info binding. Local fields: 0 the footer include, 1 the attached
 * product; dirty bits 2 the product, 4 a new view model, 8 full rebind.
 */
public final class FragmentFamilyProductInfoBinding extends FamilyProductInfoBinding {
    /**
     * Puts the loading_button include in slot 3 of a four-slot array; title and subtitle take
     * slots 1 and 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Created once per binding and handed to the footer, it reads viewModel at click time, so a
     * later setViewModel needs no new lambda; with no model a tap does nothing.
     */
    private final Function0<Unit> footerClick = () -> {
        FamilyProductInfoViewModel model = this.viewModel;
        if (model != null) {
            model.onCloseButtonClicked();
        }
        return Unit.INSTANCE;
    };

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"loading_button"}, new int[]{3}, new int[]{R.layout.loading_button});
    }

    public FragmentFamilyProductInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private FragmentFamilyProductInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TextView) bindings[1], (TextView) bindings[2], (LoadingButtonBinding) bindings[3]);
        // Overwritten by invalidateAll at the end of this constructor, which leaves only the
        // full-rebind bit 8.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setContainedBinding(this.footer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id; the view model is set only through setViewModel.
        return false;
    }

    @Override
    public void setViewModel(FamilyProductInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.footer.setLifecycleOwner(owner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With its own bits clear, pending work can only be in the footer.
        return this.footer.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.footer.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a value change in local field 1, the product flow, counts; anything else returns
        // false and marks nothing.
        if (localFieldId != 1 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FamilyProductInfoViewModel model = this.viewModel;
        // Mask 14 is 2|4|8: a product change, a new model or a full rebind. Example: setViewModel
        // leaves bit 4, 4 & 14 = 4, so the flow is re-registered and both texts are reset; a null
        // model or product blanks them.
        if ((dirtyFlags & 14) != 0) {
            StateFlow<Product> product = model != null ? model.getAttachedProduct() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, product);
            Product attached = product != null ? product.getValue() : null;
            this.title.setText(attached != null ? attached.getName() : null);
            this.subtitle.setText(attached != null ? attached.getDescription() : null);
        }
        // Mask 12 is 4|8, because the click depends only on the model, not on the product.
        if ((dirtyFlags & 12) != 0) {
            this.footer.setOnClick(model != null ? footerClick : null);
        }
        if ((dirtyFlags & 8) != 0) {
            this.footer.setIsEnabled(Boolean.TRUE);
            this.footer.setIsLoading(Boolean.FALSE);
            this.footer.setStyle(ButtonStyle.PRIMARY);
            this.footer.setText(getRoot().getResources().getString(R.string.family_product_info_choose));
        }
        // Runs the footer's own bindings after every value above has been passed to it.
        executeBindingsOn(this.footer);
    }
}
