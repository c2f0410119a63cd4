/*
 * Holds the practice lessons layout's views and its model variable. A concrete subclass passes the
 * views in through the constructor and implements setModel.
 */
package bindings;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import practice.lessons.PracticeLessonsView;

/** Base of fragment_practice_lessons: the lessons list and the search button, bound to the page's model. */
public abstract class PracticeLessonsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final ImageButton searchButton;
    /**
     * Public and nullable; it holds null until a model is set.
     */
    @Nullable
    public PracticeLessonsView model;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields by it.
     */
    protected PracticeLessonsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     RecyclerView listView, ImageButton searchButton) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.searchButton = searchButton;
    }

    public abstract void setModel(@Nullable PracticeLessonsView model);
}
