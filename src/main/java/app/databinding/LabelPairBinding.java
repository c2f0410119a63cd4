/*
 * Abstract data-binding base for a layout with two TextViews and an ItemViewModel field. It
 * reserves no local fields, so it observes nothing itself, and it declares no setter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.soldelio.ItemViewModel;

public abstract class LabelPairBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    public ItemViewModel viewModel;

    public LabelPairBinding(DataBindingComponent _bindingComponent, View _root, TextView firstLabel, TextView secondLabel) {
        super(_bindingComponent, _root, 0);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
