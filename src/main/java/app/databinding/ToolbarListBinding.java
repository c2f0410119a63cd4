/*
 * Holds an expression list screen's views: an app bar, toolbar, content layout and recycler view,
 * plus two included bindings for the list header and search bar. A subclass sets the
 * ExpressionListViewModel they are bound to.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.dashboard.expressionlist.ExpressionListViewModel;

public abstract class ToolbarListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LoadingButtonBinding listHeader;
    @NonNull
    public final RecyclerView expressionItems;
    @NonNull
    public final SettingsRowBindingBase searchBar;
    @NonNull
    public final MaterialToolbar toolbar;

    public ExpressionListViewModel viewModel;

    public ToolbarListBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, AppBarLayout appBarLayout, ConstraintLayout constraintLayout, LoadingButtonBinding loadingButtonBinding, RecyclerView recyclerView, SettingsRowBindingBase settingsRowBindingBase, MaterialToolbar materialToolbar) {
        // The 7 reserves seven observed-field slots for the observables a subclass registers;
        // arguments follow the field order one for one.
        super(bindingComponent, view, 7);
        appBar = appBarLayout;
        contentLayout = constraintLayout;
        listHeader = loadingButtonBinding;
        this.expressionItems = recyclerView;
        searchBar = settingsRowBindingBase;
        toolbar = materialToolbar;
    }

    public abstract void setViewModel(ExpressionListViewModel expressionListViewModel);
}
