/*
 * Holds the title, message and close button of the store error layout and the StoreErrorViewModel
 * bound to it. inflate creates the binding for fragment_store_error. A subclass implements
 * setViewModel, and getViewModel returns the stored model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;
import com.belriria.student.custom_view.button.CustomButton;

import storeerror.StoreErrorViewModel;

/**
 * Base of the fragment_store_error binding: the store error sheet, whose button closes it through
 * the view model.
 */
public abstract class StoreErrorBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final CustomButton closeButton;
    @Bindable
    protected StoreErrorViewModel viewModel;

    protected StoreErrorBinding(DataBindingComponent _bindingComponent, View _root, TextView titleView,
            TextView messageView, CustomButton closeButton) {
        // Zero observable slots, so no field of the view model is observed for changes.
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.messageView = messageView;
        this.closeButton = closeButton;
    }

    public abstract void setViewModel(@Nullable StoreErrorViewModel viewModel);

    @Nullable
    public StoreErrorViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Passes a null DataBindingComponent, so no custom component reaches the inflated binding.
     * With attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static StoreErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal is generic, so its result becomes a StoreErrorBinding without a check
        // here. The layout must map to a subclass of this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_store_error, root, attachToRoot, null);
    }
}
