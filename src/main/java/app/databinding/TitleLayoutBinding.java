/*
 * Holds one title TextView, tracks no observable fields and has no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TitleLayoutBinding extends ViewDataBinding {

    /**
     * A compile-time constant, so callers that read it get the value 0 inlined.
     */
    public static final int LAYOUT_ID = 0;

    @NonNull
    public final TextView titleView;

    public TitleLayoutBinding(
        DataBindingComponent _bindingComponent, View _root, TextView titleView
    ) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
    }

}
