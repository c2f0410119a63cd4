package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the header_sales_card binding: a divider and the title text, no observable fields.
 */
public abstract class SalesHeaderBinding extends ViewDataBinding {
    @NonNull
    public final View headerDivider;
    @NonNull
    public final TextView content;

    protected SalesHeaderBinding(Object _bindingComponent, View _root, View headerDivider, TextView content) {
        super(_bindingComponent, _root, 0);
        this.headerDivider = headerDivider;
        this.content = content;
    }
}
