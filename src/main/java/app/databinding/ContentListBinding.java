/*
 * Holds the views of a content list layout, a RecyclerView, a divider view and a ConstraintLayout
 * container, with no bound variables. The 0 passed to ViewDataBinding means no observable fields
 * are tracked, so callers fill the list and views directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout container;

    public ContentListBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        RecyclerView recyclerView,
        View divider,
        ConstraintLayout container
    ) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.container = container;
    }

}
