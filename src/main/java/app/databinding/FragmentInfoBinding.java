/*
 * Connects the footer include's button to the view model. When a view model is set, or everything
 * is invalidated, executeBindings binds one reusable click handler to the model and passes it to
 * the footer. A full invalidation also passes fixed enabled, loading and style values. No flow is
 * observed, so nothing changes until the view model is replaced or everything is invalidated; the
 * title and description views are only mapped.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.info.InfoView;
import button.ButtonStyle;
import com.belriria.student.R;
import kotlin.jvm.functions.Function0;

/**
 * Binds the info sheet's button to the view model's onButtonClicked. Dirty bits: 1 the view model,
 * 2 full invalidation.
 */
public final class FragmentInfoBinding extends InfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private ButtonClickHandler buttonClickHandler;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Root slot 0; the loading_button include fills slot 1; title and description slots 2, 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"loading_button"}, new int[]{1}, new int[]{R.layout.loading_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
    }

    public FragmentInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentInfoBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[3], (LoadingButtonBinding) bindings[1]);
        // Overwritten by invalidateAll at the end of the constructor, which leaves only bit 2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.footer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setViewModel(InfoView infoView) {
        this.viewModel = infoView;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of this binding that the view model changed, before the requested
        // rebind applies it.
        notifyPropertyChanged(74);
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
        return this.footer.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough, because the fixed-state branch and the click branch both test
            // it.
            this.mDirtyFlags = 2L;
        }
        this.footer.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InfoView infoView = this.viewModel;
        ButtonClickHandler clickHandler = null;
        // Mask 3 is a new view model or a full invalidation. The handler is created once and
        // rebound, so the footer keeps a single instance; with a null model clickHandler stays
        // null and the footer's click is cleared.
        if ((dirtyFlags & 3) != 0 && infoView != null) {
            if (this.buttonClickHandler == null) {
                this.buttonClickHandler = new ButtonClickHandler();
            }
            clickHandler = this.buttonClickHandler.bindViewModel(infoView);
        }
        // The label comes from the fragment (the info type's button text); the binding sets only
        // the fixed state and the click.
        if ((dirtyFlags & 2) != 0) {
            this.footer.setIsEnabled(Boolean.TRUE);
            this.footer.setIsLoading(Boolean.FALSE);
            this.footer.setStyle(ButtonStyle.PRIMARY);
        }
        if ((dirtyFlags & 3) != 0) {
            this.footer.setOnClick(clickHandler);
        }
        // Runs the footer's bindings after the state and click above have been passed to it.
        executeBindingsOn(this.footer);
    }

    /** Forwards the button's click to onButtonClicked of the bound view model. */
    public static final class ButtonClickHandler implements Function0 {
        /**
         * The model that invoke calls; it is replaced on each bindViewModel.
         */
        private InfoView viewModel;

        public ButtonClickHandler bindViewModel(InfoView value) {
            this.viewModel = value;
            // A null model gives null, so the caller passes no click at all rather than this
            // handler.
            return value == null ? null : this;
        }

        @Override
        public Object invoke() {
            // Needs a non-null model; executeBindings hands the handler out only after binding it
            // to one.
            this.viewModel.onButtonClicked();
            return null;
        }
    }
}
