/*
 * Holds the single TextView of a day label layout; it has no bound variables and tracks no
 * observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DayLabelBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelView;

    public DayLabelBinding(
        DataBindingComponent _bindingComponent, View _root, TextView labelView
    ) {
        super(_bindingComponent, _root, 0);
        this.labelView = labelView;
    }

}
