/*
 * Abstract data-binding holder for a layout with a BottomNavigationView. It keeps that view and a
 * DashboardViewModel variable, which a concrete subclass sets through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dashboard.DashboardViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BottomNavigationBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNav;
    public DashboardViewModel viewModel;

    public abstract void setViewModel(DashboardViewModel dashboardViewModel);

    public BottomNavigationBinding(DataBindingComponent bindingComponent, View root, BottomNavigationView navigationView) {
        // Passes zero as the local field count, so this binding reserves no observable slots of
        // its own.
        super(bindingComponent, root, 0);
        this.bottomNav = navigationView;
    }
}
