/*
 * Abstract binding that holds a View, a RecyclerView and an included LoadingButtonBinding, with a
 * UiModeSwitcherViewModel variable that subclasses set through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import uimode.UiModeSwitcherViewModel;

public abstract class RecyclerListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;


    public final app.databinding.LoadingButtonBinding headerItem;

    public abstract void setViewModel(@Nullable UiModeSwitcherViewModel viewModel);

    public RecyclerListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , View Divider, RecyclerView RecyclerView, app.databinding.LoadingButtonBinding HeaderItem
        ) {
        // One local field slot is reserved in the base for a subclass to observe.
        super(_bindingComponent, _root, 1);
        this.divider = Divider;
        this.recyclerView = RecyclerView;
        this.headerItem = HeaderItem;
    }
    @Nullable
    public UiModeSwitcherViewModel viewModel;
}
