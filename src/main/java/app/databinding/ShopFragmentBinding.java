/*
 * Keeps the shop screen's views as public final fields, with the ShopViewModel in a protected
 * field that getViewModel reads. The constructor stores the views and reserves two observable
 * slots. The subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.ui.callbacks.ShopViewModel;

/**
 * Base of the shop screen (fragment_shop): the product list under its app bar, and the price line
 * with the buy button at the bottom. Two observable local fields: the button and the product flow.
 */
public abstract class ShopFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView priceText;
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final ConstraintLayout buttonContainer;
    @NonNull
    public final RecyclerView shopRecyclerView;
    /**
     * An included LoadingButtonBinding. Its inner views are reached through this field rather than
     * from the fragment's root.
     */
    @NonNull
    public final LoadingButtonBinding loadingButton;
    @NonNull
    public final MaterialToolbar toolbar;

    @Nullable
    protected ShopViewModel mViewModel;

    /**
     * Each argument is stored unchanged in the field of the same name.
     */
    protected ShopFragmentBinding(DataBindingComponent bindingComponent, View root, TextView priceText,
            AppBarLayout appbarLayout, ConstraintLayout buttonContainer, RecyclerView shopRecyclerView,
            LoadingButtonBinding loadingButton, MaterialToolbar toolbar) {
        super(bindingComponent, root, 2);
        this.priceText = priceText;
        this.appbarLayout = appbarLayout;
        this.buttonContainer = buttonContainer;
        this.shopRecyclerView = shopRecyclerView;
        this.loadingButton = loadingButton;
        this.toolbar = toolbar;
    }

    /**
     * Returns null until the subclass has stored a view model. No lock is taken.
     */
    @Nullable
    public ShopViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable ShopViewModel viewModel);
}
