/*
 * Abstract data-binding base holding a separator view and a label TextView. With zero local fields
 * and no variables, it keeps only the view references for subclasses such as ItemFunUpdateBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemLabelBinding extends ViewDataBinding {
    @NonNull
    public final View separator;
    @NonNull
    public final TextView label;

    public ListItemLabelBinding(DataBindingComponent _bindingComponent, View _root, View separator, TextView label) {
        super(_bindingComponent, _root, 0);
        this.separator = separator;
        this.label = label;
    }
}
