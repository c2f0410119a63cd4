package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the sales card: only the two guidelines are public, and nothing is bound.
 */
public abstract class SalesItemBinding extends ViewDataBinding {
    @NonNull
    public final View centerGuideline;
    @NonNull
    public final View rightOuterGuideline;

    public SalesItemBinding(DataBindingComponent _bindingComponent, View _root, View centerGuideline, View rightOuterGuideline) {
        super(_bindingComponent, _root, 0);
        this.centerGuideline = centerGuideline;
        this.rightOuterGuideline = rightOuterGuideline;
    }
}
