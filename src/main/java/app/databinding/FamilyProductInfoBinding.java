/*
 * Abstract holder for the family product info screen's title, subtitle and included loading-button
 * footer, plus the view model that a concrete binding stores and applies through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import billing.familyinfo.FamilyProductInfoViewModel;

/**
 * Base of the fragment_family_product_info binding: the family plan's name and description and
 * the footer button that takes it.
 */
public abstract class FamilyProductInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final LoadingButtonBinding footer;
    @Bindable
    protected FamilyProductInfoViewModel viewModel;

    protected FamilyProductInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView title, TextView subtitle, LoadingButtonBinding footer) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    public abstract void setViewModel(@Nullable FamilyProductInfoViewModel viewModel);

    @Nullable
    public FamilyProductInfoViewModel getViewModel() {
        return viewModel;
    }
}
