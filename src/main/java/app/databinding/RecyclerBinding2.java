/*
 * Base for a binding whose layout has a header view above a RecyclerView. It keeps both views in
 * public final fields that subclasses and callers use directly. Passing 0 to the superclass
 * registers no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding2 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final View headerView;
    @NonNull
    public final RecyclerView recyclerView;
    public RecyclerBinding2(DataBindingComponent bindingComponent, View root, View headerView, RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }
}
