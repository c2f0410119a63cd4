/*
 * Abstract holder for a layout with one title TextView and a ProgressModel.ProgressItem variable,
 * with no observable local fields. A concrete subclass implements setProgressModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import progress.ProgressModel;

public abstract class SingleTextBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public ProgressModel.ProgressItem progressModel;
    @NonNull
    public final TextView titleView;

    public abstract void setProgressModel(ProgressModel.ProgressItem progressItem);

    public SingleTextBinding2(DataBindingComponent bindingComponent, View root, TextView textView) {
        super(bindingComponent, root, 0);
        this.titleView = textView;
    }
}
