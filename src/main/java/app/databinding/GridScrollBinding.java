/*
 * Abstract binding for a layout with a GridLayout and a HorizontalScrollView. It also has a
 * listener variable, which the constructor leaves null and which bindListener is declared to set.
 */
package app.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;

import progress.ProgressModel;

public abstract class GridScrollBinding extends androidx.databinding.ViewDataBinding {
    public static final int fieldIndex = 0;
    @NonNull
    public final GridLayout gridView;
    public ProgressModel.Listener listener;
    @NonNull
    public final HorizontalScrollView scrollView;

    /**
     * No observable-field slots are reserved for this layout.
     */
    public GridScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, GridLayout gridLayout, HorizontalScrollView horizontalScrollView) {
        super(bindingComponent, view, 0);
        this.gridView = gridLayout;
        this.scrollView = horizontalScrollView;
    }

    public abstract void bindListener(ProgressModel.Listener listener);
}
