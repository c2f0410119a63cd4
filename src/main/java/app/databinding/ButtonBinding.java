/*
 * Abstract data-binding base for a layout with a single close ImageButton, holding the
 * ExpressionViewModel that concrete subclasses receive through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.expression.viewmodel.ExpressionViewModel;

public abstract class ButtonBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;
    public ExpressionViewModel viewModel;

    public ButtonBinding(DataBindingComponent _bindingComponent, View _root, ImageButton closeButton) {
        // The 1 sizes the superclass's local field table, so a subclass can observe one value
        // under local field id 0.
        super(_bindingComponent, _root, 1);
        this.closeButton = closeButton;
    }

    public abstract void setViewModel(ExpressionViewModel value);
}
