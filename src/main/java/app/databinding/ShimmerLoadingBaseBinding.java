package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the expression category shimmer row. Subclasses pass their observable field count.
 */
public abstract class ShimmerLoadingBaseBinding extends ViewDataBinding {
    protected ShimmerLoadingBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
