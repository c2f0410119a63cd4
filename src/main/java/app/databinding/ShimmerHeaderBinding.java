/*
 * Exposes the header's shimmer layout and a nullable loading flag. The subclass implements
 * setIsLoading, and getIsLoading returns the stored Boolean.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Base of item_assignment_group_header_shimmer: a shimmer shown and run while isLoading is true.
 */
public abstract class ShimmerHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    /**
     * A boxed Boolean, so it can be null as well as true or false. It stays null until a subclass
     * stores a value.
     */
    @Bindable
    protected Boolean isLoading;

    protected ShimmerHeaderBinding(DataBindingComponent _bindingComponent, View _root, ShimmerFrameLayout shimmerLayout) {
        // No observable slots: the flag is a plain variable, so updates come only through
        // setIsLoading.
        super(_bindingComponent, _root, 0);
        this.shimmerLayout = shimmerLayout;
    }

    public abstract void setIsLoading(@Nullable Boolean isLoading);

    @Nullable
    public Boolean getIsLoading() {
        return isLoading;
    }
}
